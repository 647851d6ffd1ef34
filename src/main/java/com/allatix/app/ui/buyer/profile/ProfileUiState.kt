/*
 * Immutable snapshot of the profile screen: loading and saving flags, the loaded user and
 * verification status, edit-form fields, the phone OTP step, and one-shot error or success text.
 */
package com.allatix.app.ui.buyer.profile

import com.allatix.app.data.remote.api.VerifyStatusDto
import com.allatix.app.domain.model.User

data class ProfileUiState(
    val isLoading: Boolean = true,
    val user: User? = null,
    val verifyStatus: VerifyStatusDto? = null,
    val isEditing: Boolean = false,
    val editName: String = "",
    val editEmail: String = "",
    val isSaving: Boolean = false,
    val isVerifyingPhone: Boolean = false,
    val phoneOtpSent: Boolean = false,
    val phoneOtp: String = "",
    val error: String? = null,
    val successMessage: String? = null
)
