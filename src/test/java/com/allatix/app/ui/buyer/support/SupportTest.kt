/*
 * Exercises the buyer's Live Chat and Help & Support screens against the stub's chat and ticket
 * routes, each test starting on the Profile tab after login. Two tests stop the stub server part
 * way, and one clears its sessions. This checks the app's messages for a failed load, a failed
 * send and a rejected request, besides the normal paths.
 */
package com.allatix.app.ui.buyer.support

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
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
class SupportTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    /**
     * Waiting for the buyer's name shows the profile has loaded before a test scrolls to its menu
     * entries.
     */
    @Before fun login() {
        compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)
        compose.tab("Profile").performClick()
        compose.waitForText("Asha Verma")
    }

    @Test
    fun chatMessageAndItsReplyShowUp() {
        compose.onNodeWithText("Live Chat").performScrollTo().performClick()
        // The stub creates the chat room on its first read, with this bot greeting built from the
        // user's name.
        compose.waitForText("Hi Asha Verma, how can we help you today?")
        compose.onNode(hasSetTextAction()).performTextInput("Where is my order?")
        compose.onNodeWithContentDescription("Send").performClick()
        // The stub answers a message with a list holding both the buyer's message and the bot
        // reply, so both should appear.
        compose.waitForText("Where is my order?")
        // The stub's bot answers from the buyer's latest order.
        compose.waitForText("Your latest order ORD00003 is pending.")
    }

    @Test
    fun newTicketShowsInTheList() {
        compose.onNodeWithText("Help & Support").performScrollTo().performClick()
        compose.waitForText("No tickets yet")
        compose.onNodeWithText("New Ticket", useUnmergedTree = true).performClick()
        compose.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Refund not received")
        compose.onNode(hasSetTextAction() and hasText("Describe your issue")).performTextInput("Cancelled order ORD00003, no refund yet.")
        // The payment category makes the stub store the ticket with high priority.
        compose.onNodeWithText("payment").performClick()
        compose.onNodeWithText("Submit").performClick()
        // With no earlier tickets, the stub numbers this one from the ticket count plus 1001: 0 +
        // 1001 gives TKT1001.
        compose.waitForText("TKT1001")
        compose.onNodeWithText("Refund not received").assertExists()
        compose.onNodeWithText("Open").assertExists()
    }

    @Test
    fun chatThatCannotLoadSaysSo() {
        // The server stops before the chat opens, so the room request itself fails; substring
        // matching leaves room for detail after the message.
        stub.server.stop()
        compose.onNodeWithText("Live Chat").performScrollTo().performClick()
        compose.waitForText("Could not load the chat", substring = true)
    }

    @Test
    fun chatMessageThatCannotBeSentSaysSo() {
        compose.onNodeWithText("Live Chat").performScrollTo().performClick()
        compose.waitForText("Hi Asha Verma, how can we help you today?")
        // Here the room has already loaded, so only the send fails.
        stub.server.stop()
        compose.onNode(hasSetTextAction()).performTextInput("Where is my order?")
        compose.onNodeWithContentDescription("Send").performClick()
        compose.waitForText("Message not sent", substring = true)
    }

    @Test
    fun rejectedTicketKeepsTheFormAndNamesTheError() {
        compose.onNodeWithText("Help & Support").performScrollTo().performClick()
        compose.waitForText("No tickets yet")
        compose.onNodeWithText("New Ticket", useUnmergedTree = true).performClick()
        compose.onNode(hasSetTextAction() and hasText("Subject")).performTextInput("Refund not received")
        compose.onNode(hasSetTextAction() and hasText("Describe your issue")).performTextInput("No refund yet.")
        synchronized(stub.server.store) { stub.server.store.sessions.clear() } // the session has expired
        compose.onNodeWithText("Submit").performClick()
        // The stub no longer knows the app's token, so the authenticated ticket route refuses it;
        // the form must keep the typed subject and show the server's error text.
        compose.waitForText("Ticket not created: Please log in")
        compose.onNodeWithText("Refund not received").assertExists()
    }
}
