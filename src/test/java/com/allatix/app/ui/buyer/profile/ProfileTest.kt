/*
 * Edits the buyer's profile and verifies contact details, then checks logout three ways: plain,
 * followed by a restart, and with the stub stopped. Every test starts on the Profile tab with Asha
 * Verma shown. Assertions read user u1 or the session map from the stub store.
 */
package com.allatix.app.ui.buyer.profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.WAIT_MS
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class ProfileTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() {
        compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)
        compose.tab("Profile").performClick()
        compose.waitForText("Asha Verma")
    }

    /**
     * The seeded buyer's record, read from the store again each time it is used.
     */
    private val buyer get() = stub.server.store.users["u1"]!!

    @Test
    fun editsTheNameAndVerifiesThePhoneByOtp() {
        compose.onNodeWithContentDescription("Edit profile").performClick()
        // A lone space counts as empty, so a blank name is refused and not only a zero-length one.
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextReplacement(" ")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Name cannot be empty")
        compose.onNode(hasSetTextAction() and hasText("Name")).performTextReplacement("Asha Menon")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Profile updated")
        compose.onNodeWithText("Asha Menon").assertExists()
        assertEquals("Asha Menon", buyer.get("name").asString)

        // Seed: neither the buyer's phone nor email is verified.
        compose.onAllNodesWithText("Verified").assertCountEquals(0)
        compose.onNodeWithText("Verify Email").performScrollTo().performClick()
        compose.waitForText("Verification email sent to asha.verma@example.com")
        compose.onNodeWithText("Verify Phone").performScrollTo().performClick()
        compose.onNodeWithText("Send OTP").performClick()
        // The OTP field appears only after Send OTP, so the wait is for any text field to exist.
        compose.waitUntil(WAIT_MS) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
        // otpFor returns the last OTP sent to the phone, which is now this one rather than the
        // login code.
        compose.onNode(hasSetTextAction()).performTextInput(stub.otpFor(StubBackendRule.BUYER_PHONE))
        compose.onNodeWithText("Verify").performClick()
        // Exactly one Verified badge: the phone is now verified, while the email still is not.
        compose.waitUntil(WAIT_MS) { compose.onAllNodesWithText("Verified").fetchSemanticsNodes().size == 1 }
        assertTrue(buyer.get("phone_verified").asBoolean)
    }

    @Test
    fun logoutReturnsToLoginAndARestartStaysThere() {
        compose.onNodeWithText("LOGOUT").performScrollTo().performClick()
        compose.waitForText("Welcome Back")
        // Logout ends the server session too; afterwards the store holds no sessions.
        assertTrue(stub.server.store.sessions.isEmpty())

        // Relaunches the activity to show the signed-out state survives a restart instead of
        // restoring a session.
        compose.activityRule.scenario.close()
        ActivityScenario.launch(MainActivity::class.java).use {
            compose.waitForText("Welcome Back")
            compose.onNodeWithText("CONTINUE").assertExists()
        }
    }

    @Test
    fun logoutWhileTheServerIsDownStillSignsOut() {
        // With the server stopped, the logout request cannot succeed, yet the app still returns to
        // the login screen.
        stub.server.stop()
        compose.onNodeWithText("LOGOUT").performScrollTo().performClick()
        compose.waitForText("Welcome Back")
    }
}
