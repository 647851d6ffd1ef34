/*
 * Fetches the user's referral data once on creation and exposes it, plus a loading flag, as
 * read-only StateFlows; viewModelScope cancels the request if the view model is cleared.
 */
package com.allatix.app.ui.buyer.referral

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@HiltViewModel
class ReferralViewModel @Inject constructor(
    private val retrofit: Retrofit
) : ViewModel() {
    private val api = retrofit.create(ReferralApi::class.java)

    private val _data = MutableStateFlow<ReferralData?>(null)
    val data: StateFlow<ReferralData?> = _data.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    init {
        viewModelScope.launch {
            try {
                val resp = api.getMyCode()
                // A non-2xx status, missing body or null data leaves data null, same as an
                // exception.
                if (resp.isSuccessful) _data.value = resp.body()?.data
            } catch (e: Exception) {
                // On failure the data simply stays unset
            }
            // Placed after the try/catch so loading ends whatever the outcome.
            _isLoading.value = false
        }
    }
}
