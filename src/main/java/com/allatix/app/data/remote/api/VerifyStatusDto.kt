/*
 * Maps the snake_case verification flags to Kotlin properties through Gson's SerializedName. Both
 * flags are non-null Booleans.
 */
package com.allatix.app.data.remote.api

import com.google.gson.annotations.SerializedName

data class VerifyStatusDto(
    @SerializedName("phone_verified")  val phoneVerified: Boolean,
    @SerializedName("email_verified")  val emailVerified: Boolean
)
