package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

//-------Banner DTO

data class BannerDto(

    val id: String,

    @SerializedName("image_url")
    val imageUrl: String,

    @SerializedName("link_type")
    val linkType: String?,

    @SerializedName("link_value")
    val linkValue: String?
)
