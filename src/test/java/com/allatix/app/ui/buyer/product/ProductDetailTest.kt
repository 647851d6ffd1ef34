/*
 * Searches for a kurta, opens it and adds it to the cart. It checks that a size must be picked
 * first and that the chosen size and colour reach the cart line.
 */
package com.allatix.app.ui.buyer.product

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProductDetailTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    /**
     * Scrolls first, because option chips and buttons can sit below the fold on the detail page.
     */
    private fun tap(text: String) = compose.onNodeWithText(text).performScrollTo().performClick()

    @Test
    fun addsChosenSizeToCartAndCartShowsIt() {
        compose.tab("Search").performClick()
        // The lower-case query still finds the capitalised title.
        compose.onNode(hasSetTextAction()).performTextInput("printed kurta")
        compose.waitForText("Cotton Printed Kurta")
        compose.onNodeWithText("Cotton Printed Kurta").performClick()
        compose.waitForText("ADD TO CART")

        // A product offered in sizes needs one chosen first.
        tap("ADD TO CART")
        compose.waitForText("Please select a size")
        // L and White are the chosen size and colour that the cart line shows later.
        tap("L")
        tap("White")
        tap("ADD TO CART")
        compose.waitForText("Added to cart")

        tap("GO TO CART")
        compose.waitForText("My Cart")
        compose.waitForText("Cotton Printed Kurta")
        // The cart writes the options as "Size: X · Colour: Y".
        compose.onNodeWithText("Size: L · Colour: White").assertExists()
    }
}
