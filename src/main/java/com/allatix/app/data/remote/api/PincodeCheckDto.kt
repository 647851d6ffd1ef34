package com.allatix.app.data.remote.api

import com.google.gson.annotations.SerializedName

/**
 * city and state are null when the pincode is unknown to the server.
 */
data class PincodeCheckDto(
    @SerializedName("is_serviceable") val isServiceable: Boolean,
    val city: String?,
    val state: String?
)
