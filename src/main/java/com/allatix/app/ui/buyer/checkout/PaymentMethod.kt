/*
 * Payment choices offered at checkout; RAZORPAY is the default in CheckoutUiState.
 */
package com.allatix.app.ui.buyer.checkout

enum class PaymentMethod { RAZORPAY, COD }
