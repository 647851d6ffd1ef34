package com.allatix.app.ui.buyer.orders

import com.allatix.app.domain.model.Order

/**
 * cancellingId is the order whose cancel request is in flight, or null.
 */
data class OrdersUiState(
    val isLoading: Boolean = false,
    val orders: List<Order> = emptyList(),
    val cancellingId: String? = null,
    val error: String? = null,
    val successMessage: String? = null,
)
