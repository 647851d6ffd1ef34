/*
 * Checks the buyer's Refer & Earn screen against the stub's referral route. That route builds the
 * code from the first four letters of the user's name, uppercased, followed by the digits of the
 * user id. It counts the users the buyer referred, and separately those who have an order that is
 * not refunded.
 */
package com.allatix.app.ui.buyer.referral

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
class ReferralTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    @Test
    fun referralCodeAndCountsShow() {
        compose.tab("Profile").performClick()
        compose.onNodeWithText("Refer & Earn").performScrollTo().performClick()
        // For the seeded buyer u1, the code is four name letters plus "1", so seeing it also
        // proves the screen has loaded.
        compose.waitForText("ASHA1")
        // Seed: two buyers joined through Asha, one of them has ordered (reward 100 each).
        compose.onNodeWithText("2").assertExists()
        compose.onNodeWithText("1").assertExists()
        // Total earned is successful referrals times the reward per referral: 1 × 100 gives ₹100.
        compose.onNodeWithText("₹100").assertExists()
    }
}
