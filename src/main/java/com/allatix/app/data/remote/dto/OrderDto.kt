package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * One order as the server returns it to the buyer and to the vendor. trackingId is null until the
 * order ships.
 */
data class OrderDto(
    val id: String,
    @SerializedName("order_number")   val orderNumber:   String,
    val status: String,
    val items: List<OrderItemDto>,
    @SerializedName("sub_total")      val subTotal:      Double,
    val discount: Double,
    @SerializedName("delivery_fee")   val deliveryFee:   Double,
    val total: Double,
    @SerializedName("payment_method") val paymentMethod: String,
    @SerializedName("payment_status") val paymentStatus: String,
    @SerializedName("tracking_id")    val trackingId:    String?,
    @SerializedName("created_at")     val createdAt:     String
)
