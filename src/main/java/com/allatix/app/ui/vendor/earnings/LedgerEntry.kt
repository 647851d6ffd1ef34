/*
 * One ledger row parsed by Gson. The amounts may be null, and the JSON key created_at maps to
 * createdAt.
 */
package com.allatix.app.ui.vendor.earnings

import com.google.gson.annotations.SerializedName

data class LedgerEntry(
    val id: String,
    val type: String,
    val description: String?,
    val credit: Double?,
    val debit: Double?,
    val balance: Double?,
    @SerializedName("created_at") val createdAt: String?,
)
