/*
 * Checks the cart screen's money maths against the stub: the delivery fee, a percentage coupon, a
 * rejected coupon and quantity changes. Each test writes a line straight into u1's server cart and
 * then opens the Cart tab, which loads it. Totals are compared as strings built with the app's own
 * formatPrice, so number formatting never decides a result.
 */
package com.allatix.app.ui.buyer.cart

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForTab
import com.allatix.app.support.waitForText
import com.allatix.app.util.formatPrice
import com.allatix.stub.CartLine
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CartScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    /** Puts one piece of [productId] in the buyer's server cart; the cart screen syncs it on opening. */
    private fun openCartWith(productId: String, title: String) {
        // Keyed by product id, so a second call for the same product replaces the line instead of
        // adding one.
        synchronized(stub.server.store) { stub.server.store.cart("u1").lines[productId] = CartLine("ci-t", productId, null, null, 1) }
        compose.tab("Cart").performClick()
        compose.waitForTab("Cart")
        compose.waitForText(title)
    }

    /**
     * Scrolls the scrollable container until a node with the text exists, since rows below the
     * fold have no node until they are laid out.
     */
    private fun scrollTo(text: String) = compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text))

    private fun applyCoupon(code: String) {
        // Scrolling to APPLY brings the coupon field, the only text field here, into the tree
        // before it is filled.
        scrollTo("APPLY")
        // Replacement rather than input, so a new code overwrites the old one instead of being
        // appended to it.
        compose.onNode(hasSetTextAction()).performTextReplacement(code)
        compose.onNodeWithText("APPLY").performClick()
    }

    @Test
    fun couponAndQuantityMoveTheTotals() {
        openCartWith("p32", "Oxidised Jhumka Earrings") // 349: below 499, so delivery is charged
        scrollTo("Total")
        compose.waitForText(formatPrice(349.0 + 49.0))

        applyCoupon("SAVE10") // 10% of 349
        compose.waitForText("Coupon SAVE10 applied")
        // 349 − 34.9 + 49 = 363.1: the discount comes off the subtotal and delivery is still
        // charged.
        compose.waitForText(formatPrice(349.0 - 34.9 + 49.0))

        // A failed coupon shows its error and keeps the earlier discount.
        applyCoupon("BOGUS")
        compose.waitForText("Invalid coupon")
        compose.onNodeWithText("Coupon SAVE10 applied").assertExists()
        compose.onNodeWithText(formatPrice(349.0 - 34.9 + 49.0)).assertExists()

        // Two pieces make 698: delivery becomes free.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Increase quantity"))
        compose.onNodeWithContentDescription("Increase quantity").performClick()
        scrollTo("Total")
        // 698 − 34.9 = 663.1: the discount stays at 34.9 and delivery drops to zero.
        compose.waitForText(formatPrice(698.0 - 34.9))
        compose.onNodeWithText("FREE").assertExists()
    }

    @Test
    fun deliveryIsFreeAt499AndQuantityZeroRemoves() {
        openCartWith("p8", "Embroidered Dupatta") // exactly 499
        scrollTo("Delivery fee")
        compose.onNodeWithText("FREE").assertExists()

        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Decrease quantity"))
        compose.onNodeWithContentDescription("Decrease quantity").performClick()
        compose.waitForText("Your cart is empty")
        // Going below 1 deletes the line from the server cart, not only from the screen.
        assertTrue(stub.server.store.cart("u1").lines.isEmpty())
    }
}
