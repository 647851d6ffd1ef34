/*
 * Holds the cart screen's coupon code, applied discount and coupon error message.
 */
package com.allatix.app.ui.buyer.cart

data class CartUiState(
    val couponCode: String = "",
    val couponDiscount: Double = 0.0,
    val couponError: String? = null
)
