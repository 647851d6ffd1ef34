package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Cart response from backend
 */

data class CartDto(

    val items: List<CartItemDto>,

    @SerializedName("sub_total")
    val subTotal: Double,

    val discount: Double,

    @SerializedName("delivery_fee")
    val deliveryFee: Double,

    val total: Double,

    @SerializedName("coupon_code")
    val couponCode: String?
)
