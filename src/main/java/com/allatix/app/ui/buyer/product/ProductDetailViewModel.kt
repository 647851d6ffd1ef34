/*
 * Loads a product and its similar products for the id in the navigation arguments, and holds the
 * buyer's size and colour choice for adding it to the cart. Loading starts at construction and
 * runs again each time loadProduct is called; the screen calls the selection methods and
 * addToCart. addToCart first checks the choices against the product's options and reports any gap
 * through cartMessage. Then it calls CartRepository and writes the result to the same field.
 */
package com.allatix.app.ui.buyer.product

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.CartRepository
import com.allatix.app.data.repository.ProductRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val productRepository: ProductRepository,
    private val cartRepository: CartRepository
) : ViewModel() {

    /** The "product/{productId}" route always carries the id. */
    private val productId: String = checkNotNull(savedStateHandle["productId"])

    private val _uiState = MutableStateFlow(ProductDetailUiState())
    val uiState: StateFlow<ProductDetailUiState> = _uiState.asStateFlow()

    init {
        loadProduct()
    }

    fun loadProduct() {
        viewModelScope.launch {
            // copy keeps any product already loaded; only the loading flag and the error change
            // here.
            _uiState.update { it.copy(isLoading = true, error = null) }
            // A failure whose exception has no message falls back to a fixed text, so the error
            // screen has a message above the retry button.
            productRepository.getProductById(productId)
                .onSuccess { product ->
                    _uiState.update { it.copy(isLoading = false, product = product) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(isLoading = false, error = e.message ?: "Failed to load product") }
                }
            // Similar products are optional: a failure leaves the list empty.
            val similar = productRepository.getSimilarProducts(productId).getOrElse { emptyList() }
            // This runs after the product request returns, in the same coroutine, whether or not
            // that request succeeded.
            _uiState.update { it.copy(similarProducts = similar) }
        }
    }

    fun selectSize(size: String) {
        // Changing a choice clears cartMessage, so a prompt such as "Please select a size" goes
        // away once the choice is made.
        _uiState.update { it.copy(selectedSize = size, cartMessage = null) }
    }

    fun selectColor(color: String) {
        _uiState.update { it.copy(selectedColor = color, cartMessage = null) }
    }

    fun addToCart() {
        // Sizes and colours are read from this snapshot, so the request uses the choices held at
        // the moment of the tap.
        val state = _uiState.value
        // Without a loaded product the call does nothing.
        val product = state.product ?: return
        // A product offered in sizes (or colours) needs one chosen before it can be added.
        if (product.sizes.isNotEmpty() && state.selectedSize == null) {
            _uiState.update { it.copy(cartMessage = "Please select a size") }
            return
        }
        // Sizes are checked first, so when both choices are missing only the size prompt shows.
        if (product.colors.isNotEmpty() && state.selectedColor == null) {
            _uiState.update { it.copy(cartMessage = "Please select a colour") }
            return
        }
        viewModelScope.launch {
            // Clearing cartMessage here removes an earlier result while the button shows its
            // spinner.
            _uiState.update { it.copy(isAddingToCart = true, cartMessage = null) }
            // The first image is sent as the image URL, or null when the product has no images.
            val result = cartRepository.addToCart(
                productId = product.id,
                title = product.title,
                imageUrl = product.images.firstOrNull(),
                price = product.sellingPrice,
                mrp = product.mrp,
                size = state.selectedSize,
                color = state.selectedColor
            )
            // The success text must match the one the screen compares against to colour it green.
            // A failure shows the exception message, or a fixed fallback when there is none.
            _uiState.update {
                it.copy(
                    isAddingToCart = false,
                    cartMessage = if (result.isSuccess) "Added to cart"
                    else result.exceptionOrNull()?.message ?: "Could not add to cart"
                )
            }
        }
    }
}
