/*
 * Holds one order with its items and price breakdown; total is a stored field, not computed from
 * subTotal, discount or deliveryFee.
 */
package com.allatix.app.domain.model

data class Order(
    val id: String,
    val orderNumber: String,
    val status: String,
    val items: List<OrderItem>,
    val subTotal: Double,
    val discount: Double,
    val deliveryFee: Double,
    val total: Double,
    val paymentMethod: String,
    val paymentStatus: String,
    val trackingId: String?,
    val createdAt: String,
)
