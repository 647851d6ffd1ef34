/*
 * Holds one cart line with per-unit prices; total and savings are recomputed on each read.
 */
package com.allatix.app.domain.model

data class CartItem(
    val productId: String,
    val title: String,
    val imageUrl: String?,
    val price: Double,
    val mrp: Double,
    val size: String?,
    val color: String?,
    val quantity: Int,
) {
    val total: Double get() = price * quantity
    /**
     * Example: mrp 500, price 400, quantity 2 gives savings of 200.
     */
    val savings: Double get() = (mrp - price) * quantity
}
