/*
 * Immutable record of one ordered product with chosen size, color, quantity and price.
 */
package com.allatix.app.domain.model

data class OrderItem(
    val productId: String,
    val title: String,
    val image: String?,
    val size: String?,
    val color: String?,
    val quantity: Int,
    val price: Double
)
