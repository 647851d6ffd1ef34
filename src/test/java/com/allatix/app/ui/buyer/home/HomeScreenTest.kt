/*
 * Checks that home renders the seeded Trending Now and New Arrivals sections, and that a product
 * card opens its detail page.
 */
package com.allatix.app.ui.buyer.home

import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class HomeScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    @Test
    fun showsSeededSectionsAndOpensProduct() {
        compose.waitForText("Accessories")
        // Requiring a vertical scroll range selects the vertical page from among the nodes that
        // accept scroll-to-node.
        val home = compose.onNode(hasScrollToNodeAction() and SemanticsMatcher.keyIsDefined(SemanticsProperties.VerticalScrollAxisRange))
        // Trending leads with the most ordered product, New Arrivals with the newest ones.
        home.performScrollToNode(hasText("Trending Now"))
        // Each scroll fails the test if its text never appears, so these steps also act as
        // assertions, taken in page order.
        home.performScrollToNode(hasText("Linen Palazzo Pants"))
        home.performScrollToNode(hasText("New Arrivals"))
        home.performScrollToNode(hasText("Embroidered Potli Bag"))
        compose.onNodeWithText("Embroidered Potli Bag").performClick()
        // ADD TO CART and Similar Products both showing means the detail screen and its
        // recommendations have loaded.
        compose.waitForText("ADD TO CART")
        compose.waitForText("Similar Products")
    }
}
