/*
 * Holds the orders list state for OrdersScreen and runs its two requests against OrderRepository
 * in viewModelScope. Each request first marks itself in the state, then writes back either the
 * result or the exception message. The list loads once at creation and reloads whenever loadOrders
 * is called again.
 */
package com.allatix.app.ui.buyer.orders

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.OrderRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class OrdersViewModel @Inject constructor(
    private val orderRepository: OrderRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(OrdersUiState())
    val uiState: StateFlow<OrdersUiState> = _uiState.asStateFlow()

    init {
        loadOrders()
    }

    fun loadOrders() {
        viewModelScope.launch {
            // A failed load keeps whatever orders were already listed and only sets error.
            _uiState.update { it.copy(isLoading = true, error = null) }
            orderRepository.getMyOrders()
                .onSuccess { orders -> _uiState.update { it.copy(isLoading = false, orders = orders) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message) } }
        }
    }

    fun cancelOrder(orderId: String, reason: String) {
        viewModelScope.launch {
            // Clearing error first means only this attempt's failure can be shown beside the list.
            _uiState.update { it.copy(cancellingId = orderId, error = null) }
            orderRepository.cancelOrder(orderId, reason)
                .onSuccess { cancelled ->
                    // The server's copy of the order replaces the listed one, so its new status
                    // shows without a reload.
                    _uiState.update { state ->
                        state.copy(
                            cancellingId = null,
                            orders = state.orders.map { if (it.id == cancelled.id) cancelled else it },
                            successMessage = "Order cancelled"
                        )
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(cancellingId = null, error = e.message) } }
        }
    }

    /**
     * These two only clear messages; a message stays in the state until one of them is called or a
     * later update overwrites it.
     */
    fun clearError() = _uiState.update { it.copy(error = null) }
    fun clearSuccess() = _uiState.update { it.copy(successMessage = null) }
}
