/*
 * Fetches one order, chosen by the orderId saved-state argument, when the view model is created,
 * and exposes it with a loading flag. The order stays null until a successful response arrives.
 * isLoading starts true and turns false once the request ends, whether it succeeded, failed or
 * threw. The document URLs are built from the same id.
 */
package com.allatix.app.ui.vendor.orders

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.remote.dto.OrderDto
import com.allatix.app.util.ApiConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@HiltViewModel
class VendorOrderDetailViewModel @Inject constructor(
    private val retrofit: Retrofit,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    private val orderId: String = savedStateHandle["orderId"] ?: ""
    private val api = retrofit.create(OrderDetailApi::class.java)

    private val _order = MutableStateFlow<OrderDto?>(null)
    val order: StateFlow<OrderDto?> = _order.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /**
     * These are getters, so each read rebuilds the URL from the current ApiConfig.baseUrl, which
     * must end in a slash because it is joined directly to the path.
     */
    val invoiceUrl: String get() = "${ApiConfig.baseUrl}invoice/$orderId/invoice"
    val packingSlipUrl: String get() = "${ApiConfig.baseUrl}invoice/$orderId/packing-slip"
    val shippingLabelUrl: String get() = "${ApiConfig.baseUrl}invoice/$orderId/shipping-label"

    init {
        viewModelScope.launch {
            try {
                val resp = api.getOrder(orderId)
                if (resp.isSuccessful) _order.value = resp.body()?.data
            } catch (_: Exception) {}
            _isLoading.value = false
        }
    }
}
