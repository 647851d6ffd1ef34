/*
 * Exercises checkout against the stub along two paths. The cash path must create a COD order and
 * empty the cart. On the online path the test plays the Razorpay SDK's part by calling the
 * activity's payment callbacks directly. Orders and the cart are read from the stub store inside
 * synchronized(store), and the success signature is computed with the stub's key so the server's
 * check can pass or be made to fail.
 */
package com.allatix.app.ui.buyer.checkout

import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.WAIT_MS
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForTab
import com.allatix.app.support.waitForText
import com.allatix.stub.CartLine
import com.razorpay.PaymentData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

/** Checkout from the buyer's server cart: cash on delivery, and online payment answered by the test. */
@RunWith(AndroidJUnit4::class)
class CheckoutTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    private val store get() = stub.server.store
    /**
     * The buyer's orders in store order; the tests treat last() as the order just placed.
     */
    private fun buyerOrders() = synchronized(store) { store.orders.values.filter { it.get("user_id").asString == "u1" } }

    /** Puts one of the product in the buyer's server cart and opens checkout from the cart tab. */
    private fun openCheckout(productId: String, title: String) {
        synchronized(store) { store.cart("u1").lines[productId] = CartLine("ci-$productId", productId, null, null, 1) }
        compose.tab("Cart").performClick()
        compose.waitForText(title)
        compose.onNodeWithText("CHECKOUT").performClick()
        // Waiting for the default address shows checkout has loaded with an address to ship to.
        compose.waitForText("12 Residency Road", substring = true) // the seeded default address
    }

    private fun placeOrder() = compose.onNode(hasText("PLACE ORDER", substring = true)).performClick()

    /**
     * Sets orderId and signature by reflection on PaymentData's declared fields, so these names
     * have to match the SDK class's fields.
     */
    private fun paymentData(orderId: String, signature: String) = PaymentData().apply {
        mapOf("orderId" to orderId, "signature" to signature).forEach { (field, value) ->
            PaymentData::class.java.getDeclaredField(field).apply { isAccessible = true }.set(this, value)
        }
    }

    @Test
    fun cashOnDeliveryClearsCartAndLandsOnHome() {
        val before = buyerOrders().size
        openCheckout("p22", "Ribbed Crop Top") // 399: below 499, so delivery costs 49
        compose.onNodeWithText("₹49").assertExists()
        // 399 + 49 = 448, the total expected both on screen and in the stored order.
        compose.onNodeWithText("₹448").assertExists()
        compose.onNodeWithText("Cash on Delivery").performScrollTo().performClick()
        placeOrder()
        compose.waitForTab("Home")

        val order = buyerOrders().last()
        assertEquals(before + 1, buyerOrders().size)
        assertEquals("cod", order.get("payment_method").asString)
        assertEquals(448.0, order.get("total").asDouble, 0.0)
        assertTrue(synchronized(store) { store.cart("u1").lines.isEmpty() })
        compose.tab("Cart").performClick()
        compose.waitForText("Your cart is empty")
    }

    @Test
    fun onlinePaymentWithComputedSignatureIsConfirmed() {
        openCheckout("p8", "Embroidered Dupatta") // 499: delivery is free from 499
        compose.onNodeWithText("FREE").assertExists()
        placeOrder()
        // Waits for both the Razorpay order and a third buyer order, so the callbacks below arrive
        // after checkout has created them.
        compose.waitUntil(WAIT_MS) { stub.server.razorpay.lastOrderId != null && buyerOrders().size == 3 }
        val rzpOrder = stub.lastRazorpayOrderId()
        // The signature covers "order|payment", so the same payment id has to be passed to
        // onPaymentSuccess.
        val signature = stub.paymentSignature(rzpOrder, "pay_test1")
        // Called on the UI thread, where the SDK would deliver its result.
        compose.runOnUiThread { compose.activity.onPaymentSuccess("pay_test1", paymentData(rzpOrder, signature)) }
        compose.waitForTab("Home")

        val order = buyerOrders().last()
        assertEquals("paid", order.get("payment_status").asString)
        assertTrue(synchronized(store) { store.cart("u1").lines.isEmpty() })
    }

    @Test
    fun paymentErrorAndWrongSignatureShowTheirMessagesAndKeepTheCart() {
        openCheckout("p8", "Embroidered Dupatta")
        placeOrder()
        compose.waitUntil(WAIT_MS) { stub.server.razorpay.lastOrderId != null && buyerOrders().size == 3 }
        // Error code 0 and a null response; only the description is checked on screen.
        compose.runOnUiThread { compose.activity.onPaymentError(0, "Payment cancelled by user", null) }
        compose.waitForText("Payment cancelled by user")

        // A success answer whose signature Razorpay did not make is refused by the server.
        val rzpOrder = stub.lastRazorpayOrderId()
        // This signature is not the HMAC of this order and payment, so the server refuses
        // verification.
        compose.runOnUiThread { compose.activity.onPaymentSuccess("pay_test2", paymentData(rzpOrder, "0badc0de")) }
        compose.waitForText("Payment verification failed")

        // After both failures the order is still pending and the cart still holds its line.
        assertEquals("pending", buyerOrders().last().get("payment_status").asString)
        assertTrue(synchronized(store) { store.cart("u1").lines.isNotEmpty() })
        // The Checkout title still showing means the app did not leave the checkout screen.
        compose.onNodeWithText("Checkout").assertExists()
    }
}
