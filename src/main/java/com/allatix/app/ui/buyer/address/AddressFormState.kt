package com.allatix.app.ui.buyer.address

/**
 * A null id means a new address. showServiceCheck says whether isServiceable holds a checked
 * result for the current pincode.
 */
data class AddressFormState(
    val id: String? = null,
    val name: String = "",
    val phone: String = "",
    val addressLine1: String = "",
    val addressLine2: String = "",
    val city: String = "",
    val state: String = "",
    val pincode: String = "",
    val isChecking: Boolean = false,
    val isServiceable: Boolean = false,
    val showServiceCheck: Boolean = false,
)
