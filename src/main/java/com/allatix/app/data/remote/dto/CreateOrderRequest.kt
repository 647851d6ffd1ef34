package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * paymentMethod is "razorpay" or "cod". A null couponCode is left out of the JSON.
 */
data class CreateOrderRequest(
    @SerializedName("address_id")     val addressId:     String,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("coupon_code")    val couponCode:    String?
)
