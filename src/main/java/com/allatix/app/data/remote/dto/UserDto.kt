/*
 * Holds one user record parsed by Gson, mapping avatar_url and created_at onto camelCase
 * properties.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id, role and createdAt are non-null, and none of the fields has a default.
 */
data class UserDto(
    val id: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    @SerializedName("avatar_url") val avatarUrl: String?,
    val role: String,
    @SerializedName("created_at") val createdAt: String
)
