/*
 * Draws the sign-in screen and picks one of three form stages from AuthViewModel's uiState: adding
 * a phone number when needsPhone is set, typing a phone number before an OTP is sent, and typing
 * the OTP once isOtpSent is true. Text edits and button taps go straight to view model methods,
 * and the screen redraws from whatever state those calls produce. A Google path opens a custom tab
 * on the backend's login URL, and tokens emitted by MainActivity's googleAuthToken flow are passed
 * to onGoogleTokenReceived. When state.user becomes non-null, the form is replaced by a call to
 * onLoginSuccess.
 */
package com.allatix.app.ui.auth

import android.net.Uri
import androidx.browser.customtabs.CustomTabsIntent
import androidx.compose.foundation.background
import androidx.compose.foundation.BorderStroke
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
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.MainActivity
import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily
import com.allatix.app.ui.theme.telmaFontFamily
import com.allatix.app.util.ApiConfig

/**
 * Stateless apart from the view model: every field value, error and loading flag is read from
 * uiState, so the form shows whatever the view model last emitted. By default the view model comes
 * from hiltViewModel, which ties it to the current navigation or activity owner rather than to
 * this composable.
 */
@Composable
fun LoginScreen(
    onLoginSuccess: () -> Unit,
    viewModel: AuthViewModel = hiltViewModel(),
) {
    // Each new uiState emission recomposes the screen, and every branch below reads from this one
    // snapshot, so the stage, field values and button states stay consistent within a frame.
    val state by viewModel.uiState.collectAsState()
    // Used twice: it is cast to MainActivity to reach the Google token flow, and it is the context
    // that launches the custom tab.
    val context = LocalContext.current

    // Keyed on Unit, so it starts once when the screen enters composition and is cancelled when
    // the screen leaves. It is declared before the early return, so it keeps collecting after
    // login. If the context is not a MainActivity, the safe cast yields null and the effect ends
    // without collecting anything.
    LaunchedEffect(Unit) {
        (context as? MainActivity)?.googleAuthToken?.collect { token ->
            viewModel.onGoogleTokenReceived(token)
        }
    }

    // While a user is set the form is not drawn. onLoginSuccess runs once, as an effect, not on
    // every recomposition.
    if (state.user != null) {
        // Keyed on Unit inside the branch. If user goes back to null and is set again, the effect
        // leaves and re-enters composition, and onLoginSuccess fires a second time.
        LaunchedEffect(Unit) { onLoginSuccess() }
        // Returning here skips the whole Column, so no form, divider or disclaimer is drawn behind
        // the success handoff.
        return
    }

    // The content scrolls when it is taller than the viewport, as in the OTP stage with the Google
    // button and disclaimer below it.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.Start,
    ) {
        // Logo area
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 60.dp, bottom = 32.dp),
            contentAlignment = Alignment.Center,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                // Brand name
                Text(
                    text = buildAnnotatedString {
                        // Both brand words sit in one annotated Text, so they share a baseline
                        // while using different colours and font families. The space between them
                        // takes the default style.
                        withStyle(SpanStyle(color = diviPink, fontSize = 48.sp, fontWeight = FontWeight.Bold, fontFamily = telmaFontFamily)) {
                            append("mira")
                        }
                        append(" ")
                        withStyle(SpanStyle(color = diviNavy, fontSize = 48.sp, fontWeight = FontWeight.Bold, fontFamily = bonnyFontFamily)) {
                            append("boutique")
                        }
                    },
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    "THE DIVA'S STORE",
                    color = Color(0xFF999999),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = interFontFamily,
                    letterSpacing = 4.sp,
                )
            }
        }

        // Form card
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Spacer(Modifier.height(8.dp))
            Text("Welcome Back", color = diviNavy, fontSize = 24.sp, fontWeight = FontWeight.Bold, fontFamily = bonnyFontFamily)
            Spacer(Modifier.height(4.dp))
            Text(
                "Sign in to continue shopping",
                color = Color(0xFF78767D),
                fontSize = 14.sp,
                fontFamily = interFontFamily,
            )
            Spacer(Modifier.height(28.dp))

            // The order of checks matters. needsPhone is tested first, so it wins even when
            // isOtpSent is also true. Otherwise isOtpSent chooses between phone entry (false) and
            // OTP entry (true).
            if (state.needsPhone) {
                // Ask for phone number
                Text("Add your mobile number", color = diviNavy, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = bonnyFontFamily)
                Spacer(Modifier.height(4.dp))
                Text(
                    "Required for order updates & delivery",
                    color = Color(0xFF78767D),
                    fontSize = 13.sp,
                    fontFamily = interFontFamily,
                )
                Spacer(Modifier.height(20.dp))

                // Both phone fields bind to the same state.phone and onPhoneChange. The "+91 "
                // prefix is only decoration, not part of state.phone, so the length check on the
                // button counts only what the user typed.
                OutlinedTextField(
                    value = state.phone,
                    onValueChange = viewModel::onPhoneChange,
                    label = { Text("Mobile Number") },
                    prefix = { Text("+91 ") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    isError = state.error != null,
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = diviPink,
                        cursorColor = diviPink,
                    ),
                )
                // The message appears under the field. isError on the field uses the same
                // condition, so the red outline and the text always show together.
                state.error?.let { err ->
                    Spacer(Modifier.height(4.dp))
                    Text(err, color = MaterialTheme.colorScheme.error, fontSize = 12.sp, fontFamily = interFontFamily)
                }
                Spacer(Modifier.height(20.dp))

                // Enabled only when no request is running and the phone value is exactly 10
                // characters. For example, 9 typed characters keep it disabled and 10 enable it.
                // The check counts characters, not digits.
                Button(
                    onClick = { viewModel.submitPhone() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !state.isLoading && state.phone.length == 10,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    // While loading, a spinner replaces the label. The same isLoading flag also
                    // disables the button, so it cannot be tapped again mid-request.
                    if (state.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.width(22.dp).height(22.dp), color = diviWhite, strokeWidth = 2.dp)
                    } else {
                        Text("SAVE & CONTINUE", fontWeight = FontWeight.Bold, fontFamily = interFontFamily, letterSpacing = 1.sp, fontSize = 14.sp)
                    }
                }
            } else if (!state.isOtpSent) {
                // Phone input
                OutlinedTextField(
                    value = state.phone,
                    onValueChange = viewModel::onPhoneChange,
                    label = { Text("Mobile Number") },
                    prefix = { Text("+91 ") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                    isError = state.error != null,
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = diviPink,
                        cursorColor = diviPink,
                    ),
                )
                state.error?.let { err ->
                    Spacer(Modifier.height(4.dp))
                    Text(err, color = MaterialTheme.colorScheme.error, fontSize = 12.sp, fontFamily = interFontFamily)
                }
                Spacer(Modifier.height(20.dp))

                // Same gating as the add-phone button, but this one calls sendOtp, which starts
                // the OTP flow instead of saving the number.
                Button(
                    onClick = { viewModel.sendOtp() },
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !state.isLoading && state.phone.length == 10,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    if (state.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.width(22.dp).height(22.dp), color = diviWhite, strokeWidth = 2.dp)
                    } else {
                        Text("CONTINUE", fontWeight = FontWeight.Bold, fontFamily = interFontFamily, letterSpacing = 1.sp, fontSize = 14.sp)
                    }
                }
            } else {
                // OTP input
                Text(
                    "Enter OTP sent to +91 ${state.phone}",
                    modifier = Modifier.fillMaxWidth(),
                    color = Color(0xFF78767D),
                    fontSize = 14.sp,
                    fontFamily = interFontFamily,
                    textAlign = TextAlign.Center,
                )
                Spacer(Modifier.height(16.dp))
                // The OTP has its own state field, separate from phone, so the phone number shown
                // in the text above stays intact while the code is typed.
                OutlinedTextField(
                    value = state.otp,
                    onValueChange = viewModel::onOtpChange,
                    label = { Text("OTP") },
                    modifier = Modifier.fillMaxWidth(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    isError = state.error != null,
                    singleLine = true,
                    shape = RoundedCornerShape(14.dp),
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedBorderColor = diviPink,
                        cursorColor = diviPink,
                    ),
                )
                state.error?.let { err ->
                    Spacer(Modifier.height(4.dp))
                    Text(err, color = MaterialTheme.colorScheme.error, fontSize = 12.sp, fontFamily = interFontFamily)
                }
                Spacer(Modifier.height(20.dp))
                // verifyOtp is passed as a method reference. The button enables only at exactly 6
                // characters with no request running, so 5 characters keep it disabled.
                Button(
                    onClick = viewModel::verifyOtp,
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(52.dp),
                    enabled = !state.isLoading && state.otp.length == 6,
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    if (state.isLoading) {
                        CircularProgressIndicator(modifier = Modifier.width(22.dp).height(22.dp), color = diviWhite, strokeWidth = 2.dp)
                    } else {
                        Text("VERIFY & LOGIN", fontWeight = FontWeight.Bold, fontFamily = interFontFamily, letterSpacing = 1.sp, fontSize = 14.sp)
                    }
                }
                Spacer(Modifier.height(12.dp))
                // Resend calls the same sendOtp as the first stage. Unlike the main buttons it has
                // no enabled condition, so it stays tappable while isLoading is true.
                TextButton(onClick = { viewModel.sendOtp() }) {
                    Text("Didn't receive OTP? Resend", color = Color(0xFF78767D), fontSize = 13.sp, fontFamily = interFontFamily)
                }
            }

            // The divider and Google button appear only outside the add-phone stage, so that step
            // offers only the phone form. The disclaimer after this block shows in every stage.
            if (!state.needsPhone) {
            Spacer(Modifier.height(24.dp))

            // Divider
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both dividers have weight 1f, so they split the width left over by the "or"
                // label equally.
                HorizontalDivider(Modifier.weight(1f), color = Color(0xFFE0E0E0))
                Text("  or  ", color = Color(0xFF999999), fontSize = 13.sp, fontFamily = interFontFamily)
                HorizontalDivider(Modifier.weight(1f), color = Color(0xFFE0E0E0))
            }

            // The Google button below appends its path directly to ApiConfig.baseUrl with no
            // separator, so baseUrl has to end in a slash. The click only opens the browser; the
            // resulting token reaches the view model only through the googleAuthToken collection
            // at the top.
            Spacer(Modifier.height(24.dp))

            // Google Sign-In via browser
            OutlinedButton(
                onClick = {
                    val authUrl = "${ApiConfig.baseUrl}auth/google/login?redirect=allatix://auth"
                    val intent = CustomTabsIntent.Builder().build()
                    intent.launchUrl(context, Uri.parse(authUrl))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.outlinedButtonColors(
                    containerColor = diviWhite,
                ),
                border = BorderStroke(1.5.dp, Color(0xFFE0E0E0)),
            ) {
                // The button shows a text label only, drawn in navy on the white container set by
                // outlinedButtonColors.
                Text(
                    "Continue with Google",
                    color = diviNavy,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold,
                    fontFamily = interFontFamily,
                )
            }
            } // end !needsPhone

            // This spacing and the disclaimer below sit outside every branch, so they render the
            // same in all three stages.
            Spacer(Modifier.height(32.dp))

            // Disclaimer
            Text(
                "By continuing, you agree to our Terms of Service and Privacy Policy",
                color = Color(0xFFAAAAAA),
                fontSize = 11.sp,
                fontFamily = interFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
            )

            // Bottom padding, so the disclaimer does not touch the screen edge when the content is
            // scrolled to the end.
            Spacer(Modifier.height(24.dp))
        }
    }
}
