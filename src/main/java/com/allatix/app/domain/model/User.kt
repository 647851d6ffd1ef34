/*
 * Immutable user profile whose role string drives the derived flags below.
 */
package com.allatix.app.domain.model

data class User(
    val id: String,
    val name: String?,
    val email: String?,
    val phone: String?,
    val avatarUrl: String?,
    val role: String
) {
    /**
     * Exact, case-sensitive match on the role string.
     */
    val isVendor get() = role == "vendor"
    val isAdmin get() = role == "admin"
    /**
     * True when phone is null, empty or whitespace only.
     */
    val needsPhone get() = phone.isNullOrBlank()
}
