/*
 * Drives a category listing: it opens Women, sorts by price, pages in the rest and clears the
 * sort. Each state is judged by the first card of the list tagged category_products.
 */
package com.allatix.app.ui.buyer.category

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onChildAt
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.WAIT_MS
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.waitForText
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CategoryScreenTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    /**
     * Polls because the list refreshes asynchronously; runCatching turns a failed assert or a
     * missing child into false, so waitUntil keeps retrying.
     */
    private fun firstCardShows(title: String) = compose.waitUntil(WAIT_MS) {
        runCatching { compose.onNodeWithTag("category_products").onChildAt(0).assert(hasText(title)) }.isSuccess
    }

    @Test
    fun sortsAndLoadsTheNextPage() {
        // Women holds 23 seeded products: a full first page of 20, then 3 more.
        compose.waitForText("Women")
        compose.onNodeWithText("Women").performClick()
        firstCardShows("Cotton Printed Kurta")

        compose.onNodeWithText("Price: Low to High").performClick()
        firstCardShows("Ribbed Crop Top")

        // The dearest (Lehenga Choli, 4999) is on page 2, which loads once the list end shows.
        compose.waitUntil(WAIT_MS) {
            // Retried until it passes, since the first attempts can fail while page 2 is still
            // loading.
            runCatching { compose.onNodeWithTag("category_products").performScrollToNode(hasText("Lehenga Choli")) }.isSuccess
        }

        // Tapping the selected chip again drops the sort.
        compose.onNodeWithText("Price: Low to High").performClick()
        // Back to the unsorted order, so the first card is the same one shown before sorting.
        firstCardShows("Cotton Printed Kurta")
    }
}
