package com.allatix.app.ui.vendor.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.dto.OrderDto
import dagger.hilt.android.lifecycle.HiltViewModel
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
     * Starts true because init loads straight away, so the first frame shows loading rather than
     * an empty list.
     */
    private val _isLoading = MutableStateFlow(true); val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()
    private val _filter = MutableStateFlow<String?>(null); val filter: StateFlow<String?> = _filter.asStateFlow()

    init { loadOrders() }

    fun setFilter(status: String?) { _filter.value = status; loadOrders() }

    fun loadOrders() {
        viewModelScope.launch {
            _isLoading.value = true
            val res = vendorApi.getVendorOrders(status = _filter.value)
            // A failed response keeps the previous list, while a successful response with no body
            // or data clears it.
            if (res.isSuccessful) _orders.value = res.body()?.data ?: emptyList()
            _isLoading.value = false
        }
    }

    fun confirmOrder(itemId: String) {
        viewModelScope.launch {
            vendorApi.confirmOrder(itemId)
            // Reloads whatever confirmOrder returned, so the list shows server state.
            loadOrders()
        }
    }

    fun shipOrder(itemId: String, trackingNumber: String, courier: String) {
        viewModelScope.launch {
            vendorApi.shipOrder(itemId, mapOf("trackingNumber" to trackingNumber, "courier" to courier))
            loadOrders()
        }
    }
}
