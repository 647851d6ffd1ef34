/*
 * Immutable state for the product search screen: query, results, loading flag and chosen sort.
 */
package com.allatix.app.ui.buyer.search

import com.allatix.app.domain.model.Product

data class SearchUiState(
    val query: String = "",
    val results: List<Product> = emptyList(),
    val isLoading: Boolean = false,
    val selectedSort: String? = null
)
