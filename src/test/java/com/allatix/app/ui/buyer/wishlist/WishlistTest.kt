/*
 * Moves the first seeded wishlist item to the cart through the UI. It then checks both the stub's
 * stored wishlist and the Cart tab, so a change that shows on only one side fails the test.
 */
package com.allatix.app.ui.buyer.wishlist

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForTab
import com.allatix.app.support.waitForText
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class WishlistTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    @Test
    fun movesAnItemToTheCart() {
        compose.tab("Profile").performClick()
        compose.waitForText("Wishlist")
        compose.onNodeWithText("Wishlist").performScrollTo().performClick()
        // The buyer's seeded wishlist: Banarasi Silk Saree, then Oxidised Jhumka Earrings.
        compose.waitForText("Banarasi Silk Saree")
        // Every wishlist card carries the same button label; onFirst picks the card listed first,
        // the saree.
        compose.onAllNodesWithText("MOVE TO CART").onFirst().performClick()
        compose.waitForText("Moved to cart")
        compose.onNodeWithText("Banarasi Silk Saree").assertDoesNotExist()
        // Only p32 remains in u1's stored wishlist, so exactly the moved product left it and the
        // other item stayed.
        assertEquals(listOf("p32"), stub.server.store.wishlists.getValue("u1").toList())

        // The back press goes through the activity's dispatcher, on the UI thread, to leave the
        // wishlist screen before the tab bar is used.
        compose.runOnUiThread { compose.activity.onBackPressedDispatcher.onBackPressed() }
        compose.tab("Cart").performClick()
        compose.waitForTab("Cart")
        compose.waitForText("Banarasi Silk Saree")
    }
}
