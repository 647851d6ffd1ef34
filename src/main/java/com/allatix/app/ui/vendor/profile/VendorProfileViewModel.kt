package com.allatix.app.ui.vendor.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.dto.VendorDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VendorProfileViewModel @Inject constructor(
    private val vendorApi: VendorApi
) : ViewModel() {
    private val _vendor = MutableStateFlow<VendorDto?>(null)
    val vendor: StateFlow<VendorDto?> = _vendor.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _message = MutableStateFlow<String?>(null)
    val message: StateFlow<String?> = _message.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val response = vendorApi.getVendorProfile()
                // On failure or a non-success response the previous vendor stays; a successful
                // response with no body sets it to null.
                if (response.isSuccessful) _vendor.value = response.body()?.data
            } catch (_: Exception) {}
            // Reached after caught exceptions too, so a failed fetch still ends loading.
            _isLoading.value = false
        }
    }

    fun updateProfile(storeName: String, storeDescription: String) {
        viewModelScope.launch {
            try {
                vendorApi.updateProfile(mapOf("storeName" to storeName, "storeDescription" to storeDescription))
                _message.value = "Profile updated"
                // Re-fetch so vendor shows the stored profile; this also toggles isLoading.
                load()
            } catch (e: Exception) {
                // May be null, which clears any earlier message.
                _message.value = e.message
            }
        }
    }
}
