package com.allatix.app.data.remote.dto

import com.google.gson.annotations.SerializedName

//--------Category DTO
data class CategoryDto(

    val id: String,

    val name: String,

    @SerializedName("image_url")
    val imageUrl: String?,

    @SerializedName("product_count")
    val productCount: Int?
)
