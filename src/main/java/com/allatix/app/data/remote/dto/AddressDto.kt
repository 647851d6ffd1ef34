package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

/* ============================================================
   User Address DTO (Backend Response Model)
   ============================================================ */

data class AddressDto(

    val id: String,

    val name: String,

    val phone: String,

    @SerializedName("address_line1")
    val addressLine1: String,

    @SerializedName("address_line2")
    val addressLine2: String?,

    val city: String,

    val state: String,

    val pincode: String,

    @SerializedName("is_default")
    val isDefault: Boolean
)
