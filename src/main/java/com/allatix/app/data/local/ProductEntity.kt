/*
 * Room row caching one product, keyed by id. The updatedAt field defaults to the time the object
 * is built, in milliseconds since the epoch.
 */
package com.allatix.app.data.local

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "products")
data class ProductEntity(
    @PrimaryKey val id: String,
    val title: String,
    val brand: String?,
    val category: String?,
    val mrp: Double,
    val sellingPrice: Double,
    val discount: Int?,
    val thumbnailUrl: String?,
    val rating: Double?,
    val stock: Int,
    val vendorName: String?,
    val updatedAt: Long = System.currentTimeMillis()
)
