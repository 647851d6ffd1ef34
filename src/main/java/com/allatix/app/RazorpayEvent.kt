/*
 * Result of a Razorpay checkout, passed from the payment callbacks to collectors.
 */
package com.allatix.app

sealed class RazorpayEvent {
    data class Success(val paymentId: String, val orderId: String?, val signature: String?) : RazorpayEvent()
    data class Error(val code: Int, val message: String?) : RazorpayEvent()
}
