/*
 * Holds the auth token, a nullable refresh token and the signed-in user, as parsed by Gson.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AuthTokenDto(

    val token: String,

    @SerializedName("refresh_token")
    val refreshToken: String?,

    val user: UserDto
)
