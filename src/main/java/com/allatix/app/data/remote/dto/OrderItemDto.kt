package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One line of an order. id names the order item itself, which the vendor confirms and ships.
 */
data class OrderItemDto(
    val id: String,
    @SerializedName("product_id") val productId: String,
    val title: String,
    val image: String?,
    val size: String?,
    val color: String?,
    val quantity: Int,
    val price: Double
)
