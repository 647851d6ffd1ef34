/*
 * Adds a buyer address through Profile and Saved Addresses, checking both the form's validation
 * and the stub store. The count of u1's addresses is taken before and after, so the test proves
 * exactly one new address was stored.
 */
package com.allatix.app.ui.buyer.address

import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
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
class AddressTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)

    /**
     * Counts stored addresses whose user_id is u1, reading the store while synchronized on it.
     */
    private fun buyerAddresses() = synchronized(stub.server.store) { stub.server.store.addresses.values.count { it.get("user_id").asString == "u1" } }
    /**
     * Picks a text field by its label, because hasSetTextAction alone matches every field of the
     * form.
     */
    private fun field(label: String) = compose.onNode(hasSetTextAction() and hasText(label))

    @Test
    fun emptyFieldIsRefusedAndValidAddressIsAddedWithItsPincodeChecked() {
        val before = buyerAddresses()
        compose.tab("Profile").performClick()
        compose.onNodeWithText("Saved Addresses").performScrollTo().performClick()
        // The seeded default address showing means the list has loaded before Add Address is
        // tapped.
        compose.waitForText("12 Residency Road", substring = true)
        compose.onNodeWithText("Add Address", useUnmergedTree = true).performClick()

        field("Full Name").performTextInput("Meera Nair")
        field("Phone").performTextInput("9876543210")
        field("Address Line 1").performTextInput("7 Janpath")
        field("Pincode").performTextInput("110001")
        compose.onNodeWithText("Save").performClick()
        compose.waitForText("Please fill all required fields") // city and state are still empty

        // An unknown pincode is not serviceable; a known one is, and fills city and state.
        field("Pincode").performTextReplacement("999999")
        // Check asks whether the pincode currently in the field is serviceable; 999999 is answered
        // as not serviceable.
        compose.onNodeWithText("Check").performClick()
        compose.waitForText("Delivery not available")
        field("Pincode").performTextReplacement("110001")
        compose.onNodeWithText("Check").performClick()
        compose.waitForText("Delivery available")
        // A serviceable pincode fills City and State, which lets the second Save pass validation.
        field("City").assert(hasText("New Delhi"))
        field("State").assert(hasText("Delhi"))
        compose.onNodeWithText("Save").performClick()

        compose.waitForText("7 Janpath, New Delhi, Delhi - 110001")
        assertEquals(before + 1, buyerAddresses())
    }
}
