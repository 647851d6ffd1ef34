package com.allatix.app.ui.buyer.checkout

import com.allatix.app.domain.model.Address

/**
 * The defaults describe a fresh checkout: no address selected, no order id, RAZORPAY payment,
 * checkoutResult NONE.
 */
data class CheckoutUiState(
    val isLoading: Boolean = false,
    val addresses: List<Address> = emptyList(),
    val selectedAddressId: String? = null,
    val paymentMethod: PaymentMethod = PaymentMethod.RAZORPAY,
    val isPlacingOrder: Boolean = false,
    val checkoutResult: CheckoutResult = CheckoutResult.NONE,
    val orderId: String? = null,
    val errorMessage: String? = null,
    val userEmail: String = "",
    val userPhone: String = "",
)
