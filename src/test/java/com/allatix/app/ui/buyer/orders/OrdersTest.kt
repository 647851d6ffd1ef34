/*
 * Follows the buyer from Profile to My Orders and cancels the pending seeded order. It checks that
 * the list, the dialog's required reason and the stored cancel_reason all agree.
 */
package com.allatix.app.ui.buyer.orders

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertIsNotEnabled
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
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class OrdersTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    @Test
    fun placedOrderShowsAndIsCancelledWithAReason() {
        // Seed: the buyer's pending cash order ORD00003 and the delivered ORD00001.
        compose.tab("Profile").performClick()
        compose.onNodeWithText("My Orders").performScrollTo().performClick()
        // #ORD00003 appearing shows the list has loaded; the checks that follow run without
        // waiting.
        compose.waitForText("#ORD00003")
        compose.onNodeWithText("#ORD00001").assertExists()
        compose.onNodeWithText("Linen Palazzo Pants × 2").assertExists()
        // Only the pending order offers a cancel; the delivered one does not.
        compose.onAllNodesWithText("Cancel Order").assertCountEquals(1)
        // With only one Cancel Order node, this tap lands on the pending order's button.
        compose.onNodeWithText("Cancel Order").performClick()

        compose.onNodeWithText("Confirm Cancel").assertIsNotEnabled() // a reason is required
        compose.onNode(hasSetTextAction()).performTextInput("Ordered by mistake")
        // Typing a reason is what enables Confirm Cancel.
        compose.onNodeWithText("Confirm Cancel").performClick()

        compose.waitForText("Order cancelled")
        // After the cancel, the order's badge reads Cancelled and no cancel button remains.
        compose.onNodeWithText("Cancelled").assertExists()
        compose.onAllNodesWithText("Cancel Order").assertCountEquals(0)
        // o3 is the store key of the order shown as ORD00003; the server saved the reason typed
        // into the dialog.
        assertEquals("Ordered by mistake", stub.server.store.orders["o3"]!!.get("cancel_reason").asString)
    }
}
