/*
 * Runs as the seeded vendor against the stub backend. One test first places a fresh
 * cash-on-delivery order as the buyer through the stub's HTTP API, then confirms and ships it in
 * the app and opens its detail and invoice. The others act on seeded returns, and on seeded orders
 * after the server is stopped. Buttons inside a list are matched with hasAnyAncestor on text of
 * their card, because several cards show the same buttons.
 */
package com.allatix.app.ui.vendor

import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.WAIT_MS
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForText
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Vendor orders (confirm, ship, detail, documents) and returns (approve, reject). */
@RunWith(AndroidJUnit4::class)
class VendorOrdersTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.VENDOR_PHONE)

    /** The seeded buyer orders [productId] in [size] by cash on delivery through the stub's API; gives id and number. */
    private fun buyerCodOrder(productId: String, size: String): Pair<String, String> {
        // The buyer uses its own client and token, so the vendor logged into the app keeps its
        // session.
        val http = OkHttpClient()
        // Every response body is parsed as JSON and the status code is not checked; callers read
        // only the fields they need.
        fun post(path: String, body: String, token: String? = null) = http.newCall(
            Request.Builder().url(stub.baseUrl + path).post(body.toRequestBody("application/json".toMediaType()))
                .apply { token?.let { header("Authorization", "Bearer $it") } }.build()
        ).execute().use { JSONObject(it.body!!.string()) }
        val phone = StubBackendRule.BUYER_PHONE
        // The OTP is sent before verify-otp, which accepts only a code the stub has issued for
        // this phone.
        post("auth/send-otp", """{"phone":"$phone"}""")
        val token = post("auth/verify-otp", """{"phone":"$phone","otp":"${stub.otpFor(phone)}"}""").getJSONObject("data").getString("token")
        // The cart gets one unit of the product in the given size; the order call names only
        // address and payment, so it takes its items from that cart.
        post("cart/items", """{"product_id":"$productId","quantity":1,"size":"$size","color":""}""", token)
        val order = post("orders", """{"address_id":"a1","payment_method":"cod"}""", token).getJSONObject("data")
        return order.getString("order_id") to order.getString("order_number")
    }

    @Test
    fun buyersOrderIsConfirmedShippedAndItsDetailShowsTheItems() {
        val (orderId, orderNumber) = buyerCodOrder("p24", "M")
        compose.tab("Orders").performClick()
        compose.waitForText(orderNumber)
        // Confirm and Ship appear on every order card; requiring an ancestor with the new order's
        // number ties the clicks to this order alone.
        val inOrder = hasAnyAncestor(hasText(orderNumber))
        compose.onNode(hasText("Confirm") and inOrder).performClick()
        // Ship appears only after the confirm has gone through, so the test polls the tree for it
        // instead of clicking at once.
        compose.waitUntil(WAIT_MS) { compose.onAllNodes(hasText("Ship") and inOrder).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasText("Ship") and inOrder).performClick()
        compose.onNodeWithText("Tracking Number").performTextInput("BD123456")
        compose.onNodeWithText("Courier").performTextInput("BlueDart")
        compose.onNodeWithText("Mark Shipped").performClick()
        compose.waitForText("Tracking: BD123456")

        compose.onNodeWithText(orderNumber).performClick()
        compose.waitForText("Shipping Label")
        compose.onNodeWithText("Classic Cotton Kurta").assertExists()
        compose.onNodeWithText("Status: Shipped").assertExists()
        compose.onNodeWithText("Invoice").performScrollTo().performClick()
        // Robolectric records the intent the activity started; the invoice opens as a URL made
        // from the stub's base URL and the order id.
        assertEquals("${stub.baseUrl}invoice/$orderId/invoice", shadowOf(compose.activity).nextStartedActivity.dataString)
    }

    @Test
    fun returnIsApprovedAndAnotherRejectedWithAReason() {
        compose.tab("Orders").performClick()
        compose.waitForText("Returns")
        compose.onNodeWithText("Returns").performClick()
        compose.waitForText("Reason: Size too small")
        // The reason text marks which seeded return's card holds the Approve button.
        compose.onNode(hasText("Approve") and hasAnyAncestor(hasText("Reason: Size too small"))).performScrollTo().performClick()
        compose.waitForText("Refund: ₹899")

        compose.onNode(hasText("Reject") and hasAnyAncestor(hasText("Reason: Colour differs from the picture"))).performScrollTo().performClick()
        compose.onNodeWithText("Rejection reason").performTextInput("Tags removed and worn")
        // Once the dialog is open there are two Reject buttons; restricting to one under a dialog
        // picks the dialog's confirm button.
        compose.onNode(hasText("Reject") and hasAnyAncestor(isDialog())).performClick()
        compose.waitForText("Rejected: Tags removed and worn")
    }

    @Test
    fun offlineLoadsKeepTheListAndFailedActionsSaySo() {
        compose.tab("Orders").performClick()
        compose.waitForText("ORD00003")
        compose.onNodeWithText("Returns").performClick()
        compose.waitForText("Reason: Size too small")
        stub.server.stop()
        // With the server down, the filter switch cannot load anything. The card looked up next
        // must still be shown, which proves the failed load kept the old list.
        compose.onAllNodesWithText("Approved").onFirst().performClick() // the filter chip
        compose.onNode(hasText("Approve") and hasAnyAncestor(hasText("Reason: Size too small"))).performScrollTo().performClick()
        compose.waitForText("Approve failed", substring = true)

        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForText("ORD00003")
        compose.onAllNodesWithText("Pending").onFirst().performClick() // the filter chip
        // The order list is also left as it was, so the Confirm button on ORD00003 can still be
        // pressed and its failure reported.
        compose.onNode(hasText("Confirm") and hasAnyAncestor(hasText("ORD00003"))).performClick()
        compose.waitForText("Confirm failed", substring = true)
    }
}
