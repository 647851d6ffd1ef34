package com.allatix.app.ui.buyer.wishlist

import com.allatix.app.domain.model.Product

/**
 * isLoading starts true so the screen shows loading before the first fetch. message holds the
 * outcome of the last remove or move-to-cart, or null.
 */
data class WishlistUiState(
    val isLoading: Boolean = true,
    val items: List<Product> = emptyList(),
    val error: String? = null,
    val message: String? = null,
)
