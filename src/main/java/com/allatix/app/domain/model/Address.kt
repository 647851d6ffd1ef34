/*
 * Holds one address record and renders it as a single comma-separated line through the formatted
 * property.
 */
package com.allatix.app.domain.model

data class Address(
    val id: String,
    val name: String,
    val phone: String,
    val addressLine1: String,
    val addressLine2: String?,
    val city: String,
    val state: String,
    val pincode: String,
    val isDefault: Boolean,
) {
    val formatted: String get() = buildString {
        append(addressLine1)
        // A null second line is skipped entirely, so no empty comma segment appears between the
        // lines.
        addressLine2?.let { append(", $it") }
        append(", $city, $state - $pincode")
    }
}
