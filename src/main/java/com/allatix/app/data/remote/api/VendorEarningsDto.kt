/*
 * Holds the earnings summary from vendor/earnings. All amounts are Doubles, with no currency
 * field.
 */
package com.allatix.app.data.remote.api

data class VendorEarningsDto(
    val totalEarned: Double,
    val pendingAmount: Double,
    val last30Days: Double,
    val last7Days: Double,
    val totalPaidOut: Double,
    val availableBalance: Double
)
