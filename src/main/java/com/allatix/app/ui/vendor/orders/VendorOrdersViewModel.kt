/*
 * Keeps the vendor's order list for the UI and reloads it from VendorApi when the view model is
 * created and on every filter change. Confirming or shipping an item calls the API, then stores or
 * clears an error message and reloads the list. loadJob ensures only the latest load can write
 * results, and all work runs in viewModelScope.
 */
package com.allatix.app.ui.vendor.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.dto.OrderDto
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class VendorOrdersViewModel @Inject constructor(
    private val vendorApi: VendorApi
) : ViewModel() {

    private val _orders = MutableStateFlow<List<OrderDto>>(emptyList())
    val orders: StateFlow<List<OrderDto>> = _orders.asStateFlow()
    /**
     * This starts true because init begins a load at once.
     */
    private val _isLoading = MutableStateFlow(true); val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _filter = MutableStateFlow<String?>(null); val filter: StateFlow<String?> = _filter.asStateFlow()
    private val _error = MutableStateFlow<String?>(null); val error: StateFlow<String?> = _error.asStateFlow()
    private var loadJob: Job? = null

    init { loadOrders() }

    /**
     * The filter is stored first because the launched load reads _filter.value only when it runs.
     */
    fun setFilter(status: String?) { _filter.value = status; loadOrders() }

    fun loadOrders() {
        // A newer load (another filter) cancels the one in flight, so a stale list never lands.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            try {
                val res = vendorApi.getVendorOrders(status = _filter.value)
                // A failed response or a network failure keeps the previous list, while a
                // successful response with no body or data clears it.
                if (res.isSuccessful) _orders.value = res.body()?.data ?: emptyList()
            } catch (_: IOException) {}
            // A load cancelled by a newer one stops with a cancellation exception and never
            // reaches this line, but the newer load has already set the flag to true.
            _isLoading.value = false
        }
    }

    fun confirmOrder(itemId: String) {
        viewModelScope.launch {
            try {
                val res = vendorApi.confirmOrder(itemId)
                _error.value = if (res.isSuccessful) null else "Confirm failed: ${res.message()}"
                // The list reloads after both success and an HTTP failure, but not after an
                // IOException.
                loadOrders()
            } catch (e: IOException) { _error.value = "Confirm failed: ${e.message}" }
        }
    }

    fun shipOrder(itemId: String, trackingNumber: String, courier: String) {
        viewModelScope.launch {
            try {
                // The tracking number and courier are sent as a two-entry map.
                val res = vendorApi.shipOrder(itemId, mapOf("trackingNumber" to trackingNumber, "courier" to courier))
                _error.value = if (res.isSuccessful) null else "Ship failed: ${res.message()}"
                loadOrders()
            } catch (e: IOException) { _error.value = "Ship failed: ${e.message}" }
        }
    }
}
