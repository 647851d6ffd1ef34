package com.allatix.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.allatix.app.support.StubBackendRule
import com.allatix.app.support.loginWithOtp
import com.allatix.app.support.tab
import com.allatix.app.support.waitForTab
import com.allatix.app.support.waitForText
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command: MainActivity launched the way the host launches it, against the stub backend.
 * It prints the text on the landing screen and writes a PNG of it to target/screen.png.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @get:Rule(order = 0) val stub = StubBackendRule()
    @get:Rule(order = 1) val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun freshStartLandsOnLogin() {
        compose.waitForText("Welcome Back")
        compose.waitForText("CONTINUE")
        compose.onAllNodes(isSelectable()).assertCountEquals(0) // no bottom bar

        val text = mutableListOf<String>()
        fun collect(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { text += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { text += it.text }
            node.children.forEach(::collect)
        }
        collect(compose.onRoot(useUnmergedTree = true).fetchSemanticsNode())
        println("---- screen text ----\n" + text.joinToString("\n") + "\n---------------------")

        val file = File("target/screen.png").absoluteFile
        compose.runOnUiThread {
            val view = compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            file.parentFile.mkdirs()
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("screen written to $file")
        assertEquals(true, file.length() > 0)
    }

    @Test
    fun bottomBarOpensProfileAndCart() {
        compose.loginWithOtp(stub, StubBackendRule.BUYER_PHONE)
        compose.tab("Profile").performClick()
        compose.waitForTab("Profile")
        compose.waitForText("+91 ${StubBackendRule.BUYER_PHONE}")
        compose.tab("Cart").performClick()
        compose.waitForTab("Cart")
        compose.waitForText("Your cart is empty")
        compose.tab("Home").performClick()
        compose.waitForTab("Home")
    }
}
