/*
 * Describes one return request against a vendor's order item, decoded by Gson from JSON whose
 * snake_case keys map through @SerializedName.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Status and createdAt are kept as raw strings with no parsing here; refundAmount and
 * rejectionReason are nullable.
 */
data class VendorReturnDto(
    val id: String,
    @SerializedName("order_item_id")   val orderItemId:  String,
    @SerializedName("order_number")    val orderNumber:  String?,
    @SerializedName("product_title")   val productTitle: String?,
    @SerializedName("product_image")   val productImage: String?,
    @SerializedName("customer_name")   val customerName: String?,
    val reason: String,
    val description: String?,
    val status: String,
    @SerializedName("refund_amount")    val refundAmount:    Double?,
    @SerializedName("rejection_reason") val rejectionReason: String?,
    @SerializedName("created_at")      val createdAt:    String
)
