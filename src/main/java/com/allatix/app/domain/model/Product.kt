/*
 * Immutable product listing with pricing, images, size and color options, stock, rating and vendor
 * fields; data class equality and copy cover every field.
 */
package com.allatix.app.domain.model

data class Product(
    val id: String,
    val title: String,
    val description: String?,
    val brand: String?,
    val category: String?,
    val mrp: Double,
    val sellingPrice: Double,
    val discount: Int,
    val images: List<String>,
    val sizes: List<String>,
    val colors: List<String>,
    val stock: Int,
    val rating: Double?,
    val reviewCount: Int,
    val vendorId: String,
    val vendorName: String?,
    val isWishlist: Boolean
)
