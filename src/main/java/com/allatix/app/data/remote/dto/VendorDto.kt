/*
 * Carries one vendor's store profile, decoded by Gson with snake_case JSON keys mapped through
 * @SerializedName.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Only id, storeName and isVerified are non-nullable; contact details, logo, GST, rating and
 * product count may be null.
 */
data class VendorDto(
    val id: String,
    @SerializedName("store_name")    val storeName:    String,
    @SerializedName("owner_name")    val ownerName:    String?,
    val phone: String?,
    val email: String?,
    @SerializedName("logo_url")      val logoUrl:      String?,
    val gst: String?,
    val rating: Double?,
    @SerializedName("product_count") val productCount: Int?,
    @SerializedName("is_verified")   val isVerified:   Boolean
)
