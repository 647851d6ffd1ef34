/*
 * End-to-end sign-in tests against the stub backend: OTP login for buyer and vendor, a rejected
 * OTP, and Google sign-in. The Google sign-in arrives as a deep link, either to the running
 * activity or to a fresh launch. The Google tests fetch the stub's redirect over HTTP themselves
 * and hand its Location header to the app as an ACTION_VIEW intent.
 */
package com.allatix.app.ui.auth

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.platform.app.InstrumentationRegistry
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.waitForTab
import com.allatix.app.support.waitForText
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class LoginTest {
    /**
     * Order 0 runs first, so the stub's URL is in the system property before the compose rule
     * launches MainActivity.
     */
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun buyerOtpLandsOnHome() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    @Test
    fun vendorOtpLandsOnDashboard() = compose.loginWithOtp(stub, StubBackendRule.VENDOR_PHONE)

    @Test
    fun wrongOtpShowsError() {
        val phone = StubBackendRule.BUYER_PHONE
        compose.waitForText("CONTINUE")
        compose.onNode(hasSetTextAction()).performTextInput(phone)
        compose.onNodeWithText("CONTINUE").performClick()
        compose.waitForText("VERIFY & LOGIN")
        // Picks a code that is sure to differ from the issued one: if the stub sent 000000, 111111
        // is used instead.
        val wrong = if (stub.otpFor(phone) == "000000") "111111" else "000000"
        compose.onNode(hasSetTextAction()).performTextInput(wrong)
        compose.onNodeWithText("VERIFY & LOGIN").performClick()
        compose.waitForText("OTP verification failed", substring = true)
        // The verify button still being present shows the app stayed on the OTP screen.
        compose.onNodeWithText("VERIFY & LOGIN").assertExists()
    }

    /** What the browser does: the stub's Google stand-in answers with a redirect to the deep link. */
    private fun googleRedirect(): String = OkHttpClient.Builder().followRedirects(false).build().newCall(
        Request.Builder().url(stub.baseUrl + "auth/google/login?redirect=allatix://auth").build()
    ).execute().use { it.header("Location")!! }

    @Test
    fun googleAccountWithoutPhoneAddsOneThenLandsOnHome() {
        compose.waitForText("Continue with Google")
        val location = googleRedirect()
        // callActivityOnNewIntent has to run on the main thread; it delivers the link to the
        // activity that is already running.
        compose.runOnUiThread {
            InstrumentationRegistry.getInstrumentation()
                .callActivityOnNewIntent(compose.activity, Intent(Intent.ACTION_VIEW, Uri.parse(location)))
        }
        compose.waitForText("Add your mobile number")
        compose.onNode(hasSetTextAction()).performTextInput("9000000042")
        compose.onNodeWithText("SAVE & CONTINUE").performScrollTo().performClick()
        compose.waitForTab("Home")
    }

    @Test
    fun googleDeepLinkThatColdStartsTheAppSignsIn() {
        val location = googleRedirect()
        // Closing the rule's activity first makes the launch below a fresh start, which gets the
        // link in its creating intent rather than through onNewIntent.
        compose.activityRule.scenario.close()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(location), ApplicationProvider.getApplicationContext(), MainActivity::class.java)
        // use closes the new scenario once the wait finishes.
        ActivityScenario.launch<MainActivity>(intent).use { compose.waitForText("Add your mobile number") }
    }
}
