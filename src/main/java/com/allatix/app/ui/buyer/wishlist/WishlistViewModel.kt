/*
 * Keeps the wishlist screen's state in one StateFlow and changes it only through update, so each
 * change is a copy of the previous state. Loading starts in init. Removal and move-to-cart run
 * their repository calls in viewModelScope and, on success, drop the product from the shown list
 * locally instead of fetching again. Failures of those two go to message and leave items and error
 * alone.
 */
package com.allatix.app.ui.buyer.wishlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.CartRepository
import com.allatix.app.data.repository.WishlistRepository
import com.allatix.app.domain.model.Product
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class WishlistViewModel @Inject constructor(
    private val wishlistRepository: WishlistRepository,
    private val cartRepository: CartRepository
) : ViewModel() {

    /**
     * Starts from WishlistUiState's defaults, which already mark loading.
     */
    private val _uiState = MutableStateFlow(WishlistUiState())
    val uiState: StateFlow<WishlistUiState> = _uiState.asStateFlow()

    init {
        loadWishlist()
    }

    fun loadWishlist() {
        viewModelScope.launch {
            // Clears any previous error first, so a retry shows the spinner rather than the old
            // failure; items stay as they were until the fetch succeeds.
            _uiState.update { it.copy(isLoading = true, error = null) }
            wishlistRepository.getWishlist()
                .onSuccess { products -> _uiState.update { it.copy(isLoading = false, items = products) } }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load wishlist") } }
        }
    }

    fun removeItem(productId: String) {
        viewModelScope.launch {
            wishlistRepository.removeFromWishlist(productId)
                .onSuccess { dropItem(productId, "Removed from wishlist") }
                .onFailure { e -> _uiState.update { it.copy(message = e.message ?: "Could not remove") } }
        }
    }

    /**
     * Adds one piece with no size or colour chosen, then takes the product off the wishlist. If the
     * cart refuses it, the product stays on the wishlist.
     */
    fun moveToCart(product: Product) {
        viewModelScope.launch {
            // imageUrl is null when the product has no images.
            cartRepository.addToCart(
                productId = product.id,
                title = product.title,
                imageUrl = product.images.firstOrNull(),
                price = product.sellingPrice,
                mrp = product.mrp,
                size = null,
                color = null
            ).onSuccess {
                wishlistRepository.removeFromWishlist(product.id)
                dropItem(product.id, "Moved to cart")
            }.onFailure { e ->
                _uiState.update { it.copy(message = e.message ?: "Could not add to cart") }
            }
        }
    }

    /**
     * Removes every item with that id. An id not in the list leaves items unchanged but still sets
     * the message; for example, items [a, b] with b dropped become [a] with the given message.
     */
    private fun dropItem(productId: String, message: String) {
        _uiState.update { state ->
            state.copy(items = state.items.filterNot { it.id == productId }, message = message)
        }
    }
}
