package com.allatix.app.ui.vendor.returns

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.dto.VendorReturnDto
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import kotlinx.coroutines.Job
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

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private var loadJob: Job? = null

    init { load() }

    fun setFilter(status: String?) {
        // Set before load(), which reads the filter inside its coroutine; null sends no status.
        _filter.value = status
        load()
    }

    fun load() {
        // A newer load (another filter) cancels the one in flight, so a stale list never lands.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            try {
                // Paging arguments keep their defaults; only the status filter is passed.
                val response = vendorApi.getReturns(status = _filter.value)
                // A non-success response or a network failure keeps the current list; a missing
                // body empties it.
                if (response.isSuccessful) _returns.value = response.body()?.data ?: emptyList()
            } catch (_: IOException) {}
            _isLoading.value = false
        }
    }

    fun approve(id: String) {
        viewModelScope.launch {
            try {
                val response = vendorApi.approveReturn(id)
                _error.value = if (response.isSuccessful) null else "Approve failed: ${response.message()}"
                // Reload with the current filter so the handled return's new status shows.
                load()
            } catch (e: IOException) { _error.value = "Approve failed: ${e.message}" }
        }
    }

    fun reject(id: String, reason: String) {
        viewModelScope.launch {
            try {
                val response = vendorApi.rejectReturn(id, mapOf("reason" to reason))
                _error.value = if (response.isSuccessful) null else "Reject failed: ${response.message()}"
                load()
            } catch (e: IOException) { _error.value = "Reject failed: ${e.message}" }
        }
    }
}
