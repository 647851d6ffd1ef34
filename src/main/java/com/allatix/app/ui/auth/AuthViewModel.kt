/*
 * Drives the sign-in screen through a single AuthUiState flow. Phone sign-in runs sendOtp and then
 * verifyOtp on the typed phone and code. Google sign-in enters through onGoogleTokenReceived, and
 * an account without a phone then goes through submitPhone. Each action sets isLoading, calls
 * AuthRepository, and on failure stores the exception message in error. A non-null user means
 * signed in.
 */
package com.allatix.app.ui.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class AuthViewModel @Inject constructor(
    private val authRepository: AuthRepository,
) : ViewModel() {

    /**
     * Only this class writes the state; the screen reads it through uiState.
     */
    private val _uiState = MutableStateFlow(AuthUiState())
    val uiState: StateFlow<AuthUiState> = _uiState.asStateFlow()

    fun onPhoneChange(phone: String) {
        // Typing clears any shown error, so a message about earlier input does not stay up while
        // the user corrects it.
        _uiState.update { it.copy(phone = phone, error = null) }
    }

    fun onOtpChange(otp: String) {
        _uiState.update { it.copy(otp = otp, error = null) }
    }

    /** Also the resend: the OTP field is cleared and a new code is sent to the same phone. */
    fun sendOtp() {
        // The phone is read before launching, so the request uses the number shown when the action
        // was taken, even if typing continues during the call.
        val phone = _uiState.value.phone
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            authRepository.sendOtp(phone)
                .onSuccess { _uiState.update { it.copy(isLoading = false, isOtpSent = true, otp = "") } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }

    /** The repository stores the token and role before the user is set. */
    fun verifyOtp() {
        // Takes one snapshot of phone and otp at call time, for the same reason as in sendOtp.
        val state = _uiState.value
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            authRepository.verifyOtp(state.phone, state.otp)
                .onSuccess { user -> _uiState.update { it.copy(isLoading = false, user = user) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }

    /**
     * Token from the Google deep link: stored, then the account is loaded with it and its role
     * stored. An account without a phone is asked for one (submitPhone) before it counts as signed in.
     */
    fun onGoogleTokenReceived(token: String) {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            // Saved before getCurrentUser, because that request is authorised only by the header
            // AuthInterceptor builds from the stored token.
            authRepository.saveToken(token)
            authRepository.getCurrentUser()
                .onSuccess { user ->
                    authRepository.saveRole(user.role)
                    _uiState.update {
                        // phone is cleared so the field starts empty for the number to submit, and
                        // user stays null until submitPhone succeeds.
                        if (user.needsPhone) it.copy(isLoading = false, needsPhone = true, phone = "")
                        else it.copy(isLoading = false, user = user)
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }

    fun submitPhone() {
        val phone = _uiState.value.phone
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }
            authRepository.updatePhone(phone)
                .onSuccess { user -> _uiState.update { it.copy(isLoading = false, needsPhone = false, user = user) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }
}
