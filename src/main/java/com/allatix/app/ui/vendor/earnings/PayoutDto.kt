/*
 * Payout record parsed by Gson, with snake_case JSON keys mapped through SerializedName. Only id
 * and status are declared non-null; every other field may be absent.
 */
package com.allatix.app.ui.vendor.earnings

import com.google.gson.annotations.SerializedName

data class PayoutDto(
    val id: String,
    val period: String?,
    @SerializedName("gross_sales") val grossSales: Double?,
    val commission: Double?,
    val tds: Double?,
    @SerializedName("net_payout") val netPayout: Double?,
    val status: String,
    @SerializedName("utr_number") val utrNumber: String?,
    @SerializedName("created_at") val createdAt: String?,
)
