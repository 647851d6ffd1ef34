/*
 * Room row for one cart line, keyed only by product id, so each product has at most one row.
 */
package com.allatix.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "cart")
data class CartEntity(
    @PrimaryKey val productId: String,
    val title: String,
    val imageUrl: String?,
    val price: Double,
    val mrp: Double,
    val size: String?,
    val color: String?,
    val quantity: Int
)
