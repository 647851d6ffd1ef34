/*
 * Shared Compose-test helpers that poll the semantics tree and drive the login flow. Each wait
 * polls for up to WAIT_MS until a node shows some text or a bottom-bar tab is selected.
 * loginWithOtp chains these waits: phone entry, then the OTP the stub backend recorded, then the
 * landing tab. Tests call it from @Before, after StubBackendRule has started the server.
 */
package com.allatix.app.support

import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isSelected
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import com.allatix.app.MainActivity

/**
 * Upper bound for every poll here; a wait that runs past it fails the test with a timeout.
 */
const val WAIT_MS = 15_000L

/**
 * Passes once at least one node shows the text; with substring set to true, a partial match is
 * enough.
 */
fun AndroidComposeTestRule<*, *>.waitForText(text: String, substring: Boolean = false) =
    waitUntil(WAIT_MS) { onAllNodes(hasText(text, substring)).fetchSemanticsNodes().isNotEmpty() }

/** A bottom-bar tab by its label ("Home", "Cart", "Profile", "Dashboard", "Earnings", ...). */
fun AndroidComposeTestRule<*, *>.tab(label: String): SemanticsNodeInteraction =
    onNode(hasText(label) and isSelectable() and hasClickAction())

/** Waits until the bottom-bar tab [label] is the selected one, i.e. its screen is showing. */
fun AndroidComposeTestRule<*, *>.waitForTab(label: String) =
    waitUntil(WAIT_MS) { onAllNodes(hasText(label) and isSelectable() and isSelected()).fetchSemanticsNodes().isNotEmpty() }

/**
 * Signs in from the login screen with the OTP the stub's SMS stand-in issued, and waits for the
 * landing screen: the vendor dashboard for [StubBackendRule.VENDOR_PHONE], home for anyone else.
 */
fun AndroidComposeTestRule<*, MainActivity>.loginWithOtp(stub: StubBackendRule, phone: String) {
    waitForText("CONTINUE")
    onNode(hasSetTextAction()).performTextInput(phone)
    onNodeWithText("CONTINUE").performScrollTo().performClick()
    waitForText("VERIFY & LOGIN")
    // The OTP is read only after the verify screen shows, so the stub has had the request that
    // issues it; otpFor throws if nothing was sent.
    onNode(hasSetTextAction()).performTextInput(stub.otpFor(phone))
    onNodeWithText("VERIFY & LOGIN").performScrollTo().performClick()
    waitForTab(if (phone == StubBackendRule.VENDOR_PHONE) "Dashboard" else "Home")
}
