/*
 * Shows the buyer's referral code, its link, what each referral is worth and the buyer's referral
 * totals, and lets them share the code through the system share sheet. The screen only reads two
 * flows from ReferralViewModel: isLoading chooses the spinner, and data, when present, fills every
 * text and stat card. If data is still null once loading ends, a plain failure message is shown,
 * and this screen offers no retry. Money amounts go through formatPrice, while counts are shown as
 * plain numbers.
 */
package com.allatix.app.ui.buyer.referral

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily
import com.allatix.app.util.formatPrice

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReferralScreen(
    onBack: () -> Unit,
    viewModel: ReferralViewModel = hiltViewModel(),
) {
    // The two flows are collected separately, so a change in either one recomposes the screen.
    val data by viewModel.data.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    // The context is read here because startActivity runs inside the button's click lambda, which
    // is not composable and cannot read LocalContext.
    val context = LocalContext.current

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Refer & Earn", fontWeight = FontWeight.Bold, color = diviNavy) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        containerColor = Color(0xFFF9F9F9),
    ) { padding ->
        val referral = data
        // referral is a local copy of data, because a delegated property cannot be smart cast; the
        // copy lets the else branch use it as non-null. isLoading is checked first, so the spinner
        // shows even when older data exists, and null data shows the message only once loading is
        // false.
        when {
            isLoading -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
            referral == null -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text("Could not load your referral code", color = Color.Gray)
            }
            else -> Column(
                Modifier
                    .fillMaxSize()
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // rewardPer and discount are passed to formatPrice as Double, the type it is
                // called with throughout this screen.
                Text(
                    "Earn ${formatPrice(referral.rewardPer.toDouble())} for every friend who shops with your code. " +
                        "Your friend gets ${formatPrice(referral.discount.toDouble())} off.",
                    textAlign = TextAlign.Center,
                    color = Color.DarkGray,
                    fontSize = 14.sp,
                )
                Spacer(Modifier.height(16.dp))
                Card(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(14.dp),
                    colors = CardDefaults.cardColors(containerColor = diviWhite),
                ) {
                    Column(Modifier.fillMaxWidth().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text("YOUR CODE", fontSize = 11.sp, color = Color.Gray, letterSpacing = 2.sp)
                        Spacer(Modifier.height(6.dp))
                        // The code is the largest text on the screen and sits on its own tinted
                        // background, so it reads as one token to copy.
                        Text(
                            referral.code,
                            color = diviPink,
                            fontSize = 26.sp,
                            fontWeight = FontWeight.Bold,
                            letterSpacing = 3.sp,
                            modifier = Modifier
                                .background(Color(0xFFFFEEF4), RoundedCornerShape(8.dp))
                                .padding(horizontal = 16.dp, vertical = 6.dp),
                        )
                        Spacer(Modifier.height(8.dp))
                        // The same link appears again in the share message, after the code.
                        Text(referral.link, fontSize = 12.sp, color = Color.Gray, textAlign = TextAlign.Center)
                    }
                }
                Spacer(Modifier.height(16.dp))
                // ACTION_SEND with type text/plain offers the message to any app that accepts
                // plain text. Wrapping it in createChooser shows the picker every time instead of
                // going straight to a default app.
                Button(
                    onClick = {
                        val send = Intent(Intent.ACTION_SEND).apply {
                            type = "text/plain"
                            // For example, code ABC12 and link L produce "Use my code ABC12 on
                            // your first order: L".
                            putExtra(Intent.EXTRA_TEXT, "Use my code ${referral.code} on your first order: ${referral.link}")
                        }
                        context.startActivity(Intent.createChooser(send, "Share your code"))
                    },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    Icon(Icons.Filled.Share, contentDescription = null)
                    Spacer(Modifier.width(8.dp))
                    Text("SHARE CODE", fontWeight = FontWeight.Bold, fontFamily = interFontFamily, letterSpacing = 1.sp)
                }
                Spacer(Modifier.height(20.dp))
                // weight(1f) on each card splits the row's width evenly in three after the 8 dp
                // gaps.
                Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    StatCard("Referrals", referral.totalReferrals.toString(), Modifier.weight(1f))
                    StatCard("Successful", referral.successful.toString(), Modifier.weight(1f))
                    // totalEarned is the only stat formatted as money; the other two are counts
                    // shown with toString.
                    StatCard("Earned", formatPrice(referral.totalEarned.toDouble()), Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Shows a value above its label inside a card; the caller passes the modifier so the row decides
 * the card's width.
 */
@Composable
private fun StatCard(label: String, value: String, modifier: Modifier) {
    Card(
        modifier = modifier,
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = diviWhite),
    ) {
        Column(Modifier.fillMaxWidth().padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
            Text(value, fontWeight = FontWeight.Bold, fontSize = 18.sp, color = diviNavy)
            Text(label, fontSize = 11.sp, color = Color.Gray)
        }
    }
}
