/*
 * Immutable UI state for the earnings screen. It starts as loading, with no data and the overview
 * tab selected.
 */
package com.allatix.app.ui.vendor.earnings

import com.allatix.app.data.remote.api.VendorEarningsDto

data class EarningsState(
    val isLoading: Boolean = true,
    val earnings: VendorEarningsDto? = null,
    val payouts: List<PayoutDto> = emptyList(),
    val ledger: List<LedgerEntry> = emptyList(),
    val tab: String = "overview",
)
