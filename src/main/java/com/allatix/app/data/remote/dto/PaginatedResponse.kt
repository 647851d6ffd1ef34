package com.allatix.app.data.remote.dto

/**
 * Paged list reply: one page of data with the page, limit and total count it was cut from.
 */
data class PaginatedResponse<T>(

    val success: Boolean,

    val data: List<T>,

    val page: Int,

    val limit: Int,

    val total: Int
)
