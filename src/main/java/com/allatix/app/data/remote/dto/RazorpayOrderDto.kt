/*
 * Holds a payment order as Gson reads it, pairing the app's own order id with the Razorpay order
 * id and key.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * All five fields are non-null, and amount is a whole-number Long.
 */
data class RazorpayOrderDto(
    @SerializedName("order_id") val orderId: String,
    @SerializedName("razorpay_order_id") val razorpayOrderId: String,
    val amount: Long,
    val currency: String,
    @SerializedName("razorpay_key") val razorpayKey: String
)
