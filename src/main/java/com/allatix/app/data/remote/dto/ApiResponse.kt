package com.allatix.app.data.remote.dto

//---------------Api Response wrapper

data class ApiResponse<T>(

    val success: Boolean,

    val message: String?,

    val data: T
)
