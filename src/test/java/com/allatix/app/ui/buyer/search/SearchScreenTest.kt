/*
 * Drives the buyer's Search tab against the stub backend. A typed query must bring results with no
 * submit step, and a chosen sort must reorder the whole result set rather than only the page
 * already shown.
 */
package com.allatix.app.ui.buyer.search

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
class SearchScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    /**
     * The stub rule has the lower order, so JUnit wraps it around the compose rule: the backend is
     * up before MainActivity launches and is still up until the activity is gone.
     */
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    @Test
    fun findsProductByAWordOfItsTitle() {
        compose.tab("Search").performClick()
        compose.waitForText("Search products")
        // Typing alone searches, after the debounce.
        compose.onNode(hasSetTextAction()).performTextInput("jhumka")
        compose.waitForText("Oxidised Jhumka Earrings")
    }

    @Test
    fun chosenSortOrdersEveryResultNotJustTheFirstPage() {
        compose.tab("Search").performClick()
        compose.waitForText("Search products")
        compose.onNode(hasSetTextAction()).performTextInput("women")
        // Waiting for an unsorted result first makes sure the sort click acts on a loaded list and
        // not on the empty screen.
        compose.waitForText("Cotton Printed Kurta")
        // 23 products match; the cheapest, Ribbed Crop Top (399), is not on the first unsorted page.
        compose.onNodeWithText("Price: Low to High").performClick()
        compose.waitForText("Ribbed Crop Top")
    }
}
