/*
 * Adds a product as the seeded vendor through the full form, and uses Robolectric to answer the
 * system image picker. It then reads the stub's stored product to check that rupee text went out
 * as paise and that the chosen background changed the cover image. Two edit tests check the paise
 * round trip, the rule on MRP, and that changing a price keeps the stock of all sizes. The last
 * test removes a product from the store after the list has shown it.
 */
package com.allatix.app.ui.vendor

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.MainActivity
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForText
import com.allatix.stub.int
import com.allatix.stub.list
import com.allatix.stub.num
import com.allatix.stub.placeholderPng
import com.allatix.stub.str
import java.io.File
import javax.imageio.ImageIO
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** Add product (picker, background choice, variant, paise) and its edit, through the app. */
@RunWith(AndroidJUnit4::class)
class VendorProductFormTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Before fun login() = compose.loginWithOtp(stub, StubBackendRule.VENDOR_PHONE)

    /**
     * Fields lower in the form are off screen, so each one is scrolled into view before typing.
     */
    private fun type(label: String, text: String) = compose.onNodeWithText(label).performScrollTo().performTextInput(text)

    @Test
    fun addedProductIsListedAndItsEditIsSaved() {
        compose.tab("Products").performClick()
        compose.waitForText("My Products")
        compose.onNodeWithText("Add Product").performClick()
        compose.waitForText("Add Images")

        // The system picker answers with one image.
        val image = File(compose.activity.cacheDir, "shirt.png").apply { writeBytes(placeholderPng("shirt")) }
        compose.onNodeWithText("Add Images").performClick()
        // receiveResult runs on the UI thread and answers the picker intent that the Add Images
        // click started, handing back the file Uri as if the user had chosen it.
        compose.runOnUiThread {
            val activity = shadowOf(compose.activity)
            activity.receiveResult(activity.nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        }
        // One image accepted out of the form's cap of eight, the cap VendorProductRulesTest
        // checks.
        compose.waitForText("Images (1/8)")
        compose.onNodeWithText("Remove Background").performClick()
        compose.waitForText("blush")
        compose.onNodeWithText("blush").performClick()
        compose.waitForText("blush ✓")

        type("Title *", "Ikat Cotton Shirt")
        type("Category ID", "men")
        type("MRP (₹) *", "1299.50")
        type("Selling Price (₹) *", "999")
        type("Size", "L")
        type("Stock", "7")
        type("Extra Price (₹)", "50")
        compose.onNodeWithText("Submit Product").performScrollTo().performClick()

        compose.waitForText("My Products")
        compose.waitForText("₹999")
        compose.onNodeWithText("Ikat Cotton Shirt").assertExists()
        // Rupee text went out as paise: the stub divides prices by 100 and keeps variants as sent.
        val p = stub.server.store.products.values.single { it.str("title") == "Ikat Cotton Shirt" }
        // MRP 1299.50 goes out as 129950 paise and the stub stores 1299.5; the extra price of 50
        // goes out as 5000 and is kept as sent.
        assertEquals(1299.5, p.num("mrp"), 0.0)
        assertEquals(5000, p.list("variants").single().int("additionalPrice"))
        assertEquals(7, p.int("stock"))
        // The chosen background replaced the cover image.
        val cover = stub.server.store.media.getValue("${p.str("id")}-0.jpg")
        // getRGB gives ARGB; masking with 0xFFFFFF drops the alpha byte, so only the colour of the
        // top-left pixel is compared.
        assertEquals(0xFCE4EC, ImageIO.read(cover.inputStream()).getRGB(0, 0) and 0xFFFFFF)

        // The edit button is found by a content description that carries the product title.
        compose.onNodeWithContentDescription("Edit Ikat Cotton Shirt").performScrollTo().performClick()
        compose.waitForText("Save Changes")
        // Paise back to rupees, paise kept.
        compose.onNodeWithText("MRP (₹)").assert(hasText("1299.5"))
        compose.onNodeWithText("MRP (₹)").performTextReplacement("1499")
        compose.onNodeWithText("Selling Price (₹)").performTextReplacement("849.5")
        compose.onNodeWithText("Save Changes").performScrollTo().performClick()
        compose.waitForText("My Products")
        compose.waitForText("₹849.50")
        // p was fetched before the edit, so these checks pass only if the stub updates that same
        // stored object.
        assertEquals(849.5, p.num("selling_price"), 0.0)
        assertEquals(1499.0, p.num("mrp"), 0.0)
    }

    @Test
    fun editKeepsTheStockOfAllSizesAndTheTypedPaise() {
        compose.tab("Products").performClick()
        compose.waitForText("Embroidered Potli Bag")
        // p30: four sizes, one stock of 20, MRP 1299
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasContentDescription("Edit Boys Kurta Pyjama Set"))
        compose.onNodeWithContentDescription("Edit Boys Kurta Pyjama Set").performClick()
        compose.waitForText("Save Changes")
        compose.onNodeWithText("Selling Price (₹)").performTextReplacement("1399")
        compose.onNodeWithText("Save Changes").performScrollTo().performClick()
        // 1399 is above the product's MRP of 1299, so the save is refused with this message and
        // the form stays open.
        compose.waitForText("Selling price cannot be above MRP")
        compose.onNodeWithText("Selling Price (₹)").performTextReplacement("1099.60")
        compose.onNodeWithText("Save Changes").performScrollTo().performClick()
        compose.waitForText("My Products")
        val p = stub.server.store.products.getValue("p30")
        assertEquals(1099.6, p.num("selling_price"), 0.0)
        // The stock of 20 must survive an edit that changed only the price.
        assertEquals(20, p.int("stock"))
    }

    @Test
    fun editOfAProductGoneMeanwhileNamesTheError() {
        compose.tab("Products").performClick()
        compose.waitForText("Embroidered Potli Bag")
        // The product goes away after the list has shown it, so the edit opens on an id the stub
        // no longer has.
        synchronized(stub.server.store) { stub.server.store.products.remove("p34") }
        compose.onNodeWithContentDescription("Edit Embroidered Potli Bag").performClick()
        compose.waitForText("Product not found")
    }
}
