package com.allatix.app.ui.buyer.product

import com.allatix.app.domain.model.Product

/**
 * isLoading starts true so the screen shows loading before the product arrives. cartMessage holds
 * the outcome of the last add-to-cart attempt, or null before the first.
 */
data class ProductDetailUiState(
    val isLoading: Boolean = true,
    val product: Product? = null,
    val similarProducts: List<Product> = emptyList(),
    val selectedSize: String? = null,
    val selectedColor: String? = null,
    val isAddingToCart: Boolean = false,
    val cartMessage: String? = null,
    val error: String? = null,
)
