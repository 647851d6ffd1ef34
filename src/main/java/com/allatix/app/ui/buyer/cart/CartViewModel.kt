/*
 * Exposes the local cart and its item count as shared state flows, starts a repository sync when
 * created, and derives price totals from the current cart snapshot plus the applied coupon
 * discount. Quantity changes, removals and coupon requests each launch in viewModelScope and go to
 * CartRepository, and coupon results are written into uiState.
 */
package com.allatix.app.ui.buyer.cart

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.allatix.app.data.repository.CartRepository
import com.allatix.app.domain.model.CartItem

import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CartViewModel @Inject constructor(
    private val cartRepository: CartRepository
) : ViewModel() {

    /**
     * The repository flow is collected only while observed and kept running for 5 seconds after
     * the last subscriber leaves; before the first collection the value is emptyList.
     */
    val cartItems: StateFlow<List<CartItem>> = cartRepository.getLocalCartItems()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), emptyList())

    val cartCount: StateFlow<Int> = cartRepository.getCartCount()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000), 0)

    private val _uiState = MutableStateFlow(CartUiState())
    val uiState: StateFlow<CartUiState> = _uiState.asStateFlow()

    init {
        // Sync the cart on first load
        viewModelScope.launch { cartRepository.syncCart() }
    }

    /**
     * These getters read the current snapshot, so they give zero until something collects
     * cartItems, and they are not observable flows themselves.
     */
    val subTotal: Double get() = cartItems.value.sumOf { it.total }
    val totalSavings: Double get() = cartItems.value.sumOf { it.savings }
    /**
     * For example, a subtotal of 499 ships free, while 498 adds a fee of 49.
     */
    val deliveryFee: Double get() = if (subTotal >= 499) 0.0 else 49.0
    /**
     * For example, a subtotal of 300 with a discount of 20 gives 300 - 20 + 49 = 329.
     */
    val total: Double get() = subTotal - _uiState.value.couponDiscount + deliveryFee

    fun updateQuantity(productId: String, quantity: Int) {
        viewModelScope.launch {
            // A quantity of zero or less removes the item instead of storing it.
            if (quantity <= 0) cartRepository.removeItem(productId)
            else cartRepository.updateQuantity(productId, quantity)
        }
    }

    fun removeItem(productId: String) {
        viewModelScope.launch { cartRepository.removeItem(productId) }
    }

    /**
     * On failure only the error changes, so any earlier code and discount stay applied; e.message
     * may be null, which leaves no error text.
     */
    fun applyCoupon(code: String) {
        viewModelScope.launch {
            cartRepository.applyCoupon(code)
                .onSuccess { discount ->
                    _uiState.update { it.copy(couponCode = code, couponDiscount = discount, couponError = null) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(couponError = e.message) }
                }
        }
    }
}
