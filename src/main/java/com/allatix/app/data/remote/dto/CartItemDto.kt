package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Cart item returned from server
 * Represents one product line in cart
 */

data class CartItemDto(

    val id: String,

    @SerializedName("product_id")
    val productId: String,

    val title: String,

    val image: String?,

    val size: String?,

    val color: String?,

    val quantity: Int,

    val price: Double,

    val mrp: Double
)
