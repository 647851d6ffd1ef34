/*
 * Holds a vendor's dashboard summary that Gson decodes from JSON, mapping snake_case keys onto
 * properties through @SerializedName; recent orders nest as OrderDto items.
 */
package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Totals and recent orders are declared non-nullable; returns, rating, today's figures and active
 * products are nullable, so callers must handle null.
 */
data class VendorDashboardDto(
    @SerializedName("total_orders")    val totalOrders:   Int,
    @SerializedName("pending_orders")  val pendingOrders: Int,
    @SerializedName("total_revenue")   val totalRevenue:  Double,
    @SerializedName("total_products")  val totalProducts: Int,
    @SerializedName("recent_orders")   val recentOrders:  List<OrderDto>,
    @SerializedName("pending_returns") val pendingReturns: Int?,
    @SerializedName("avg_rating")      val avgRating:      Double?,
    @SerializedName("today_orders")    val todayOrders:    Int?,
    @SerializedName("today_revenue")   val todayRevenue:   Double?,
    @SerializedName("active_products") val activeProducts: Int?
)
