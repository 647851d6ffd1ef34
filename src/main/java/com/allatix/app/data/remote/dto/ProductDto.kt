/*
 * Holds one product as Gson parses it from JSON, with @SerializedName mapping the server's
 * snake_case keys onto camelCase properties. Only id and title are required; every other field is
 * nullable or has a default.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Both rating and avgRating are kept, as are category and the categoryId/categoryName pair, so a
 * payload may fill either one. The mrp and sellingPrice prices default to 0.0 and stock defaults
 * to 0.
 */
data class ProductDto(
    val id: String,
    val title: String,
    val description: String? = null,
    val brand: String? = null,
    val category: String? = null,
    @SerializedName("category_id") val categoryId: String? = null,
    @SerializedName("category_name") val categoryName: String? = null,
    val mrp: Double = 0.0,
    @SerializedName("selling_price") val sellingPrice: Double = 0.0,
    val discount: Int? = null,
    val images: List<String>? = null,
    val thumbnail: String? = null,
    val sizes: List<String>? = null,
    val colors: List<String>? = null,
    val stock: Int = 0,
    val rating: Double? = null,
    @SerializedName("avg_rating") val avgRating: Double? = null,
    @SerializedName("review_count") val reviewCount: Int? = null,
    @SerializedName("order_count") val orderCount: Int? = null,
    @SerializedName("vendor_id") val vendorId: String = "",
    @SerializedName("vendor_name") val vendorName: String? = null,
    @SerializedName("image_url") val imageUrl: String? = null,
    @SerializedName("is_wishlist") val isWishlist: Boolean? = null,
    @SerializedName("created_at") val createdAt: String? = null
)
