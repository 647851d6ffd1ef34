/*
 * Snapshot of the home screen's content lists, loading flag and error text.
 */
package com.allatix.app.ui.buyer.home

import com.allatix.app.data.remote.dto.BannerDto
import com.allatix.app.data.remote.dto.CategoryDto
import com.allatix.app.domain.model.Product

/**
 * isLoading starts true, so the first frame shows loading before any data arrives.
 */
data class HomeUiState(
    val isLoading: Boolean = true,
    val banners: List<BannerDto> = emptyList(),
    val categories: List<CategoryDto> = emptyList(),
    val trendingProducts: List<Product> = emptyList(),
    val newArrivals: List<Product> = emptyList(),
    val error: String? = null,
)
