package com.allatix.app.ui.auth

import com.allatix.app.domain.model.User

/**
 * State of the sign-in screen. user is set once signed in; needsPhone asks a Google account
 * without a phone for one before that.
 */
data class AuthUiState(
    val phone: String = "",
    val otp: String = "",
    val isOtpSent: Boolean = false,
    val needsPhone: Boolean = false,
    val isLoading: Boolean = false,
    val error: String? = null,
    val user: User? = null,
)
