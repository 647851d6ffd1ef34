package com.allatix.app.util

import android.app.Activity
import com.razorpay.Checkout
import org.json.JSONObject

/**
 * Opens Razorpay's checkout for an order the server created. The SDK answers through the activity's
 * PaymentResultWithDataListener (MainActivity.onPaymentSuccess / onPaymentError).
 */
object RazorpayHelper {

    /**
     * amount is in paise, as RazorpayOrderDto carries it. Blank email or phone is not prefilled.
     */
    fun startPayment(
        activity: Activity,
        razorpayOrderId: String,
        amount: Long,
        razorpayKey: String,
        userEmail: String,
        userPhone: String
    ) {
        val checkout = Checkout()
        checkout.setKeyID(razorpayKey)
        val options = JSONObject().apply {
            put("order_id", razorpayOrderId)
            put("amount", amount)
            put("currency", "INR")
            put("prefill", JSONObject().apply {
                if (userEmail.isNotBlank()) put("email", userEmail)
                if (userPhone.isNotBlank()) put("contact", userPhone)
            })
        }
        checkout.open(activity, options)
    }
}
