/*
 * Shows a full-screen splash with a centered wordmark and subtitle plus a tagline at the bottom,
 * animates them in, then calls the supplied callback. Four remembered Animatable values are driven
 * by one LaunchedEffect and read into alpha and scale modifiers, so each animation frame redraws
 * the layout. The screen never removes itself: the caller must act on onSplashFinished.
 */
package com.allatix.app.ui.splash

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.interFontFamily
import com.allatix.app.ui.theme.telmaFontFamily

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

private val SplashBg      = Color(0xFFFDF8F4)
private val DiviPink      = Color(0xFFFF2D7B)
private val DiviNavy      = Color(0xFF1A1A2E)
private val TaglineGray   = Color(0xFF999999)

@Composable
fun SplashScreen(onSplashFinished: () -> Unit) {
    // Starting values hide the logo at 70% size, and remember keeps these Animatables across
    // recompositions so the animation is not restarted.
    val logoAlpha    = remember { Animatable(0f) }
    val logoScale    = remember { Animatable(0.7f) }
    val subtitleAlpha = remember { Animatable(0f) }
    val taglineAlpha  = remember { Animatable(0f) }

    // Staggered fade-in of logo, subtitle and tagline before handing off
    LaunchedEffect(Unit) {
        // Each launch is a concurrent child coroutine, so the animations overlap and only the
        // parent waits on the delays. The timeline is logo fade 0–600 ms, scale 0–700 ms, subtitle
        // 400–900 ms, tagline 700–1200 ms, and the callback at 2200 ms.
        launch { logoAlpha.animateTo(1f, tween(600, easing = FastOutSlowInEasing)) }
        launch { logoScale.animateTo(1f, tween(700, easing = FastOutSlowInEasing)) }
        delay(400)
        launch { subtitleAlpha.animateTo(1f, tween(500)) }
        delay(300)
        // The tagline stops at 60% opacity, not full.
        launch { taglineAlpha.animateTo(0.6f, tween(500)) }
        delay(1500)
        // With the Unit key this runs once per entry into composition, and if the screen leaves
        // earlier the effect is cancelled and this is never called.
        onSplashFinished()
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(SplashBg),
        contentAlignment = Alignment.Center
    ) {
        // The subtitle's own alpha multiplies with this column alpha.
        Column(
            modifier = Modifier.alpha(logoAlpha.value).scale(logoScale.value),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "divi",
                color = DiviPink,
                fontSize = 56.sp,
                fontWeight = FontWeight.Black,
                fontFamily = telmaFontFamily,
                letterSpacing = 1.sp
            )
            Text(
                text = "fashions & trends",
                color = DiviNavy,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = bonnyFontFamily,
                letterSpacing = 3.sp,
                modifier = Modifier.alpha(subtitleAlpha.value)
            )
        }

        // The tagline is aligned to the Box bottom on its own, outside the column's alpha and
        // scale.
        Text(
            text = "THE DIVA'S STORE",
            color = TaglineGray,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = interFontFamily,
            letterSpacing = 4.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .alpha(taglineAlpha.value)
                .height(80.dp)
        )
    }
}
