/*
 * Holds one immutable snapshot of a category listing screen: loading flags, products, sort choice,
 * current page and any error message.
 */
package com.allatix.app.ui.buyer.category

import com.allatix.app.domain.model.Product

data class CategoryUiState(
    val isLoading: Boolean = true,
    val categorySlug: String = "",
    val products: List<Product> = emptyList(),
    val selectedSort: String? = null,
    val currentPage: Int = 1,
    val hasMorePages: Boolean = false,
    val isLoadingMore: Boolean = false,
    val error: String? = null,
)
