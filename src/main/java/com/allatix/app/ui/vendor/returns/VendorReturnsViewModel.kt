package com.allatix.app.ui.vendor.returns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.dto.VendorReturnDto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VendorReturnsViewModel @Inject constructor(
    private val vendorApi: VendorApi
) : ViewModel() {
    private val _returns = MutableStateFlow<List<VendorReturnDto>>(emptyList())
    val returns: StateFlow<List<VendorReturnDto>> = _returns.asStateFlow()

    /**
     * Starts true because init begins a load at once.
     */
    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _filter = MutableStateFlow<String?>(null)
    val filter: StateFlow<String?> = _filter.asStateFlow()

    init { load() }

    fun setFilter(status: String?) {
        // Set before load(), which reads the filter inside its coroutine; null sends no status.
        _filter.value = status
        load()
    }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            // Paging arguments keep their defaults; only the status filter is passed.
            val response = vendorApi.getReturns(status = _filter.value)
            // A non-success response keeps the current list; a missing body empties it.
            if (response.isSuccessful) _returns.value = response.body()?.data ?: emptyList()
            _isLoading.value = false
        }
    }

    fun approve(id: String) {
        viewModelScope.launch {
            vendorApi.approveReturn(id)
            // Reload with the current filter so the handled return's new status shows.
            load()
        }
    }

    fun reject(id: String, reason: String) {
        viewModelScope.launch {
            vendorApi.rejectReturn(id, mapOf("reason" to reason))
            load()
        }
    }
}
