package com.allatix.app.ui.buyer.checkout

import com.allatix.app.domain.model.Address

/**
 * The defaults describe a fresh checkout: no address selected, no order id, RAZORPAY payment,
 * result NONE.
 */
data class CheckoutUiState(
    val isLoading: Boolean = false,
    val addresses: List<Address> = emptyList(),
    val selectedAddressId: String? = null,
    val paymentMethod: PaymentMethod = PaymentMethod.RAZORPAY,
    val isPlacingOrder: Boolean = false,
    val result: CheckoutResult = CheckoutResult.NONE,
    val orderId: String? = null,
    val error: String? = null,
    val userEmail: String = "",
    val userPhone: String = "",
)
