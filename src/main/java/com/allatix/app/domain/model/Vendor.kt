/*
 * Immutable summary of a vendor store, with nullable rating and product count.
 */
package com.allatix.app.domain.model

data class Vendor(
    val id: String,
    val storeName: String,
    val ownerName: String?,
    val logoUrl: String?,
    val rating: Double?,
    val productCount: Int?,
    val isVerified: Boolean
)
