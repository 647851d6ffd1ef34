/*
 * Covers the vendor's dashboard, products, earnings, profile and logout against seeded data, each
 * test after an OTP login. The last test relaunches the activity with the server stopped while
 * watching the main thread's uncaught-exception handler. A failed fetch that escapes every
 * coroutine then fails the test instead of passing unnoticed.
 */
package com.allatix.app.ui.vendor

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.WAIT_MS
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForText
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith

/** Dashboard, product delete, earnings, store profile and logout, as the seeded vendor. */
@RunWith(AndroidJUnit4::class)
class VendorScreensTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.VENDOR_PHONE)

    @Test
    fun dashboardShowsFiguresFromTheOrders() {
        // Seed: three orders hold the vendor's items (ORD00001-3), one of them still pending.
        compose.waitForText("Total Orders")
        // Label and figure are read from one node, so this matches the count shown beside the
        // label.
        compose.onNodeWithText("Total Orders").assert(hasText("3"))
        compose.onNodeWithText("Pending Orders").assert(hasText("1"))
        // Two returns are pending: the seeded ones that VendorOrdersTest approves and rejects.
        compose.onNodeWithText("Pending Returns").assert(hasText("2"))
        compose.onNodeWithText("ORD00003").performScrollTo().performClick()
        compose.waitForText("Straight Fit Kurta Set")
    }

    @Test
    fun productIsDeleted() {
        compose.tab("Products").performClick()
        compose.waitForText("Embroidered Potli Bag")
        compose.onNodeWithContentDescription("Delete Embroidered Potli Bag").performClick()
        // The delete icon is found by its content description; the node with the text Delete is
        // the confirmation dialog's button.
        compose.onNodeWithText("Delete").performClick()
        // The list changes only after the stub answers, so the test polls until no node shows the
        // title, then checks the store as well.
        compose.waitUntil(WAIT_MS) { compose.onAllNodes(hasText("Embroidered Potli Bag")).fetchSemanticsNodes().isEmpty() }
        check("p34" !in stub.server.store.products)
    }

    @Test
    fun earningsShowTheLedger() {
        compose.tab("Earnings").performClick()
        compose.waitForText("Available Balance")
        compose.onNodeWithText("Ledger").performClick()
        // Newest first: the seeded shipped item of ORD00002, its commission and TDS.
        compose.waitForText("ORD00002 Straight Fit Kurta Set")
        compose.onNodeWithText("Commission on ORD00002").assertExists()
    }

    @Test
    fun profileUpdateShowsItsMessage() {
        compose.tab("Profile").performClick()
        compose.waitForText("Store Name")
        compose.onNodeWithText("Store Name").performTextReplacement("Rao Handlooms")
        compose.onNodeWithText("Save Profile").performScrollTo().performClick()
        compose.waitForText("Profile updated")
        compose.waitForText("Rao Handlooms")
    }

    @Test
    fun logoutReturnsToLogin() {
        compose.tab("Profile").performClick()
        compose.waitForText("Logout", substring = true)
        compose.onNodeWithText("Logout", substring = true).performScrollTo().performClick()
        // CONTINUE belongs to the login screen, so its appearance shows the session has ended.
        compose.waitForText("CONTINUE")
    }

    @Test
    fun dashboardOpenedOfflineStaysUp() {
        // An exception that no coroutine catches ends at the main thread's handler: a crash on a device.
        val main = Thread.currentThread()
        val handler = main.uncaughtExceptionHandler
        var crash: Throwable? = null
        // The replacement handler only records the throwable; the old handler is restored in
        // finally even if a wait fails.
        main.setUncaughtExceptionHandler { _, e -> crash = e }
        try {
            stub.server.stop()
            // The rule's activity is closed and a new one launched, so the dashboard's first load
            // happens with the server already down.
            compose.activityRule.scenario.close()
            ActivityScenario.launch(MainActivity::class.java).use {
                compose.waitForText("Vendor Dashboard")
                // The pause lets the failed response reach the main thread; waitForIdle then runs
                // pending work, so any thrown error reaches the handler before the scenario
                // closes.
                Thread.sleep(500) // the failed fetch comes back on the main thread
                compose.waitForIdle()
            }
        } finally {
            main.uncaughtExceptionHandler = handler
        }
        assertNull(crash)
    }
}
