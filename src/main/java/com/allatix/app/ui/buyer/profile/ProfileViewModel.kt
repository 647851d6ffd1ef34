/*
 * Holds the buyer profile screen's state in a single ProfileUiState flow and runs the profile,
 * edit, verification and logout requests against it. Loading starts from init, which fetches the
 * user and then the verification status. Later actions read that loaded user, so phone and email
 * verification do nothing until the user has that field. Verification calls go through the private
 * call helper, which turns HTTP replies into a Result, while profile and logout calls go through
 * AuthRepository. Each action clears error and sets its own flags, and messages stay in the state
 * until the screen clears them.
 */
package com.allatix.app.ui.buyer.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VerifyApi
import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import retrofit2.Response

@HiltViewModel
class ProfileViewModel @Inject constructor(
    private val authRepository: AuthRepository,
    private val verifyApi: VerifyApi
) : ViewModel() {

    /**
     * Only this class writes the state; the screen reads the read-only uiState and reports input
     * through the methods below.
     */
    private val _uiState = MutableStateFlow(ProfileUiState())
    val uiState: StateFlow<ProfileUiState> = _uiState.asStateFlow()

    init {
        loadProfile()
    }

    fun loadProfile() {
        viewModelScope.launch {
            // isLoading stays true across both requests and is reset only after the status call
            // returns. A failed user fetch still goes on to load the status.
            _uiState.update { it.copy(isLoading = true, error = null) }
            authRepository.getCurrentUser()
                .onSuccess { user -> _uiState.update { it.copy(user = user) } }
                .onFailure { e -> _uiState.update { it.copy(error = e.message) } }
            loadVerifyStatus()
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    private suspend fun loadVerifyStatus() {
        // A failed status request leaves the previous status, so the card keeps what it showed.
        call("Could not load verification status") { verifyApi.getVerificationStatus() }
            .onSuccess { status -> _uiState.update { it.copy(verifyStatus = status) } }
    }

    fun startEditing() {
        // Nothing happens before a user is loaded. A null name or email starts its field empty.
        val user = _uiState.value.user ?: return
        _uiState.update { it.copy(isEditing = true, editName = user.name ?: "", editEmail = user.email ?: "") }
    }

    /**
     * The edit fields keep their text after cancel, but startEditing overwrites them from the user
     * the next time.
     */
    fun cancelEditing() = _uiState.update { it.copy(isEditing = false, error = null) }
    fun onEditNameChange(value: String) = _uiState.update { it.copy(editName = value) }
    fun onEditEmailChange(value: String) = _uiState.update { it.copy(editEmail = value) }

    fun saveProfile() {
        val state = _uiState.value
        // isBlank also rejects whitespace-only names such as "   ", which trim would otherwise
        // send as empty.
        if (state.editName.isBlank()) {
            _uiState.update { it.copy(error = "Name cannot be empty") }
            return
        }
        // state was read before launch, so the request sends the fields as they were at tap time,
        // not text typed while saving.
        viewModelScope.launch {
            _uiState.update { it.copy(isSaving = true, error = null) }
            // A blank email is left out of the request, keeping the one on file.
            authRepository.updateProfile(state.editName.trim(), state.editEmail.trim().ifBlank { null })
                .onSuccess { user ->
                    _uiState.update {
                        it.copy(isSaving = false, isEditing = false, user = user, successMessage = "Profile updated")
                    }
                    // A changed email may change its verification, so the status is read again.
                    loadVerifyStatus()
                }
                .onFailure { e -> _uiState.update { it.copy(isSaving = false, error = e.message) } }
        }
    }

    fun sendPhoneOtp() {
        // If the loaded user has no phone, no request is made and no busy flag is set.
        val phone = _uiState.value.user?.phone ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isVerifyingPhone = true, error = null) }
            // phoneOtpSent becomes true only on success, and the code field is emptied so a resent
            // code starts blank.
            call("Failed to send OTP") { verifyApi.sendPhoneOtp(mapOf("phone" to phone)) }
                .onSuccess { _uiState.update { it.copy(isVerifyingPhone = false, phoneOtpSent = true, phoneOtp = "") } }
                .onFailure { e -> _uiState.update { it.copy(isVerifyingPhone = false, error = e.message) } }
        }
    }

    fun onPhoneOtpChange(value: String) = _uiState.update { it.copy(phoneOtp = value) }

    fun verifyPhoneOtp() {
        val state = _uiState.value
        // The phone and the typed code both come from this one snapshot, taken before the request
        // starts.
        val phone = state.user?.phone ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isVerifyingPhone = true, error = null) }
            call("OTP verification failed") {
                verifyApi.verifyPhoneOtp(mapOf("phone" to phone, "otp" to state.phoneOtp))
            }
                .onSuccess {
                    _uiState.update {
                        // Clearing phoneOtpSent and the code ends the OTP step, and the status is
                        // then read again.
                        it.copy(isVerifyingPhone = false, phoneOtpSent = false, phoneOtp = "", successMessage = "Phone verified")
                    }
                    loadVerifyStatus()
                }
                .onFailure { e -> _uiState.update { it.copy(isVerifyingPhone = false, error = e.message) } }
        }
    }

    fun sendEmailVerification() {
        val email = _uiState.value.user?.email ?: return
        // Unlike the phone flow, this sets no busy flag and does not clear an earlier error before
        // sending.
        viewModelScope.launch {
            call("Failed to send verification email") { verifyApi.sendEmailVerification(mapOf("email" to email)) }
                .onSuccess { _uiState.update { it.copy(successMessage = "Verification email sent to $email") } }
                .onFailure { e -> _uiState.update { it.copy(error = e.message) } }
        }
    }

    /**
     * The session is ended in AuthRepository first; onLoggedOut runs only once the stored token is
     * gone, so a failed logout stays on this screen with its error.
     */
    fun logout(onLoggedOut: () -> Unit) {
        viewModelScope.launch {
            // runCatching turns any exception from the repository into the error text, with
            // "Logout failed" when the exception has no message.
            runCatching { authRepository.logout() }
                .onSuccess { onLoggedOut() }
                .onFailure { e -> _uiState.update { it.copy(error = e.message ?: "Logout failed") } }
        }
    }

    /**
     * Error and success messages stay in the state until these reset them to null.
     */
    fun clearError() = _uiState.update { it.copy(error = null) }
    fun clearSuccess() = _uiState.update { it.copy(successMessage = null) }

    // A non-2xx reply fails with the given prefix and the HTTP status message.
    private suspend fun <T> call(failure: String, request: suspend () -> Response<ApiResponse<T>>): Result<T> =
        runCatching {
            // An exception thrown by the request itself, such as a network failure, also becomes a
            // failed Result carrying that exception's message.
            val response = request()
            if (!response.isSuccessful) throw Exception("$failure: ${response.message()}")
            // A 2xx reply with no body fails the non-null assertion, which runCatching also turns
            // into a failed Result. Otherwise the data inside ApiResponse is the value.
            response.body()!!.data
        }
}
