/*
 * Runs checkout. At construction it loads saved addresses and the current user's contact details,
 * and it derives price totals from the local cart. It then places an order either as cash on
 * delivery or through Razorpay. All screen state lives in one CheckoutUiState flow, and every
 * method changes it with copy. For Razorpay, placeOrder stores the order id and opens the payment
 * sheet, and the activity must then report back through onPaymentSuccess or onPaymentError. The
 * cart is cleared only after a cash order is created or an online payment is confirmed.
 */
package com.allatix.app.ui.buyer.checkout

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.AddressRepository
import com.allatix.app.data.repository.AuthRepository
import com.allatix.app.data.repository.CartRepository
import com.allatix.app.data.repository.OrderRepository
import com.allatix.app.util.RazorpayHelper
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
class CheckoutViewModel @Inject constructor(
    private val addressRepository: AddressRepository,
    private val orderRepository: OrderRepository,
    private val cartRepository: CartRepository,
    private val authRepository: AuthRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(CheckoutUiState())
    val uiState: StateFlow<CheckoutUiState> = _uiState.asStateFlow()

    /**
     * Holds an empty list until something collects it, and keeps the upstream alive for 5 s after
     * the last collector leaves. The totals below read this value, so they show zero while nothing
     * collects.
     */
    val cartItems = cartRepository.getLocalCartItems()
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), emptyList())

    /**
     * Each of these getters recomputes from the current cart snapshot on every access, so none of
     * them emits changes on its own.
     */
    val subTotal get() = cartItems.value.sumOf { it.total }
    val totalSavings get() = cartItems.value.sumOf { it.savings }
    /**
     * A subtotal of 499 or more ships free. For example, 500 gives a fee of 0 and a total of 500,
     * while 498 gives a fee of 49 and a total of 547.
     */
    val deliveryFee get() = if (subTotal >= 499) 0.0 else 49.0
    val total get() = subTotal + deliveryFee

    init {
        loadAddresses()
        loadUserData()
    }

    private fun loadUserData() {
        viewModelScope.launch {
            authRepository.getCurrentUser()
                .onSuccess { user ->
                    _uiState.update { it.copy(userEmail = user.email ?: "", userPhone = user.phone ?: "") }
                }
        }
    }

    fun loadAddresses() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            addressRepository.getAddresses()
                .onSuccess { addresses ->
                    val defaultId = addresses.firstOrNull { it.isDefault }?.id ?: addresses.firstOrNull()?.id
                    // A selection that already exists survives reloads. Otherwise the default
                    // address is picked, or else the first one. An empty list leaves the selection
                    // null.
                    _uiState.update { it.copy(isLoading = false, addresses = addresses, selectedAddressId = it.selectedAddressId ?: defaultId) }
                }
                .onFailure { e -> _uiState.update { it.copy(isLoading = false, errorMessage = e.message) } }
        }
    }

    fun selectAddress(addressId: String) = _uiState.update { it.copy(selectedAddressId = addressId) }
    fun selectPaymentMethod(method: PaymentMethod) = _uiState.update { it.copy(paymentMethod = method) }

    fun placeOrder(activity: Activity) {
        val state = _uiState.value
        // With no address selected, the method returns without setting any error.
        val addressId = state.selectedAddressId ?: return
        viewModelScope.launch {
            _uiState.update { it.copy(isPlacingOrder = true, errorMessage = null) }

            // Uses the state captured before launch, so the payment method and contact details are
            // those in effect when the order was placed.
            orderRepository.createOrder(addressId, if (state.paymentMethod == PaymentMethod.RAZORPAY) "razorpay" else "cod")
                .onSuccess { razorpayOrder ->
                    if (state.paymentMethod == PaymentMethod.RAZORPAY) {
                        // isPlacingOrder is cleared before the payment sheet opens. checkoutResult
                        // stays as it was until a payment callback arrives.
                        _uiState.update { it.copy(isPlacingOrder = false, orderId = razorpayOrder.orderId) }
                        RazorpayHelper.startPayment(
                            activity = activity,
                            razorpayOrderId = razorpayOrder.razorpayOrderId,
                            amount = razorpayOrder.amount,
                            razorpayKey = razorpayOrder.razorpayKey,
                            userEmail = state.userEmail,
                            userPhone = state.userPhone
                        )
                    } else {
                        // Cash on delivery: no online payment, so the cart is cleared right away
                        cartRepository.clearCart()
                        _uiState.update {
                            it.copy(
                                isPlacingOrder = false,
                                checkoutResult = CheckoutResult.SUCCESS,
                                orderId = razorpayOrder.orderId
                            )
                        }
                    }
                }
                .onFailure { e -> _uiState.update { it.copy(isPlacingOrder = false, errorMessage = e.message) } }
        }
    }

    fun onPaymentSuccess(paymentId: String, signature: String?) {
        // Without the order id stored by placeOrder, the payment result is ignored.
        val orderId = _uiState.value.orderId ?: return
        viewModelScope.launch {
            // A null signature is sent as an empty string.
            orderRepository.confirmPayment(orderId, paymentId, signature ?: "")
                .onSuccess {
                    cartRepository.clearCart()
                    _uiState.update { it.copy(checkoutResult = CheckoutResult.SUCCESS) }
                }
                .onFailure { e ->
                    _uiState.update { it.copy(checkoutResult = CheckoutResult.FAILURE, errorMessage = e.message) }
                }
        }
    }

    /**
     * Also clears isPlacingOrder but keeps orderId. A null message falls back to a generic text.
     */
    fun onPaymentError(message: String?) {
        _uiState.update {
            it.copy(
                isPlacingOrder = false,
                checkoutResult = CheckoutResult.FAILURE,
                errorMessage = message ?: "Payment failed. Please try again."
            )
        }
    }

    fun clearError() = _uiState.update { it.copy(errorMessage = null) }
    /**
     * Only checkoutResult returns to NONE. errorMessage and orderId stay untouched.
     */
    fun resetResult() = _uiState.update { it.copy(checkoutResult = CheckoutResult.NONE) }
}
