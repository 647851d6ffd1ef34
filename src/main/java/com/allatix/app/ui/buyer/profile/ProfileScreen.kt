/*
 * Builds the account page from ProfileViewModel state. The page holds a profile card that switches
 * between a summary and an edit form, status messages, a verification card, a menu of navigation
 * rows and a logout button. Every action goes either to the ViewModel or to a navigation callback
 * passed in. The only local state is whether the phone verification dialog is open. That dialog
 * reads the same state as the page and closes by itself once the state reports the phone verified.
 * ProfileMenuItem and VerificationRow are shared row pieces that the rest of the module can use.
 */
package com.allatix.app.ui.buyer.profile

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily

/**
 * The callbacks are for navigation only. onLogout is not called here; it is handed to the
 * ViewModel's logout.
 */
@Composable
fun ProfileScreen(
    onOrders: () -> Unit,
    onWishlist: () -> Unit,
    onAddresses: () -> Unit,
    onChat: () -> Unit,
    onTickets: () -> Unit,
    onReferral: () -> Unit,
    onLogout: () -> Unit,
    viewModel: ProfileViewModel = hiltViewModel(),
) {
    // The State object is kept rather than delegated because the verification content below
    // receives it; ui is the value read for this composition.
    val state = viewModel.uiState.collectAsState()
    val showPhoneVerifyDialog = remember { mutableStateOf(false) }
    val ui = state.value

    // The dialog closes by itself once the server reports the phone verified.
    LaunchedEffect(ui.verifyStatus?.phoneVerified) {
        // Keying the effect on the flag makes it run on first composition and again only when the
        // flag changes. A false or missing status leaves the dialog as it is.
        if (ui.verifyStatus?.phoneVerified == true) showPhoneVerifyDialog.value = false
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF9F9F9))
            .verticalScroll(rememberScrollState()),
    ) {
        Text(
            "My Account",
            modifier = Modifier.padding(start = 16.dp, top = 24.dp, bottom = 12.dp),
            color = diviNavy,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = interFontFamily,
        )

        // The spinner shows only before any user has arrived; later loads keep the profile card on
        // screen.
        if (ui.isLoading && ui.user == null) {
            Box(Modifier.fillMaxWidth().padding(32.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
        }

        ui.user?.let { user ->
            ProfileCard {
                // While editing, the form takes the card's place, hiding the summary row and its
                // edit button until editing ends.
                if (ui.isEditing) {
                    EditProfileForm(ui, viewModel)
                } else {
                    Row(modifier = Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                        // Plain placeholder avatar: a solid circle with the first letter of the name.
                        Box(
                            modifier = Modifier.size(56.dp).background(diviPink, CircleShape),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Shows the first character of the name upper-cased, e.g. "asha" gives
                            // "A"; a missing or empty name falls back to 'U'.
                            Text(
                                (user.name?.firstOrNull() ?: 'U').uppercase(),
                                color = diviWhite,
                                fontSize = 22.sp,
                                fontWeight = FontWeight.Bold,
                            )
                        }
                        Spacer(Modifier.width(16.dp))
                        Column(Modifier.weight(1f)) {
                            Text(user.name ?: "Add your name", fontSize = 18.sp, fontWeight = FontWeight.Bold, color = diviNavy)
                            // The phone and email lines appear only when present; the phone is
                            // printed after a fixed prefix.
                            user.phone?.let { Text("+91 $it", fontSize = 13.sp, color = Color.Gray) }
                            user.email?.let { Text(it, fontSize = 13.sp, color = Color.Gray) }
                        }
                        IconButton(onClick = viewModel::startEditing) {
                            Icon(Icons.Filled.Edit, contentDescription = "Edit profile", tint = diviPink)
                        }
                    }
                }
            }
        }

        ui.successMessage?.let { msg ->
            Text(msg, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = Color(0xFF2E7D32), fontSize = 13.sp)
        }
        ui.error?.let { err ->
            Text(err, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
        }

        // The card appears only once a status exists. Its content receives the dialog flag, the
        // raw state and the ViewModel, and nothing else in this screen sets the flag to true.
        ui.verifyStatus?.let { status ->
            ProfileCard {
                // The content object is built and its invoke is called with that object as
                // receiver, inside the card's column.
                with(VerificationStatusContent(status, viewModel, showPhoneVerifyDialog, state)) { invoke() }
            }
        }

        ProfileCard {
            // The arguments are positional, so their order must match MenuItemsContent's
            // parameters. Here tickets comes before chat, the reverse of this function's own
            // parameter order.
            with(MenuItemsContent(onOrders, onWishlist, onAddresses, onTickets, onChat, onReferral)) { invoke() }
        }

        // The navigation callback goes to the ViewModel instead of being called here, so the
        // ViewModel decides when navigation happens.
        OutlinedButton(
            onClick = { viewModel.logout(onLogout) },
            modifier = Modifier.fillMaxWidth().padding(16.dp).height(52.dp),
            shape = RoundedCornerShape(14.dp),
        ) {
            Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = null, tint = diviPink)
            Spacer(Modifier.width(8.dp))
            Text("LOGOUT", color = diviPink, fontWeight = FontWeight.Bold, fontFamily = interFontFamily, letterSpacing = 1.sp)
        }
    }

    // The dialog opens in its own window, so placing it outside the Column keeps it out of the
    // scrolling layout.
    if (showPhoneVerifyDialog.value) {
        PhoneVerifyDialog(ui, viewModel, onDismiss = { showPhoneVerifyDialog.value = false })
    }
}

/**
 * Makes a white rounded card whose content is laid out as a column, so callers can stack rows
 * directly inside it.
 */
@Composable
private fun ProfileCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = diviWhite),
        content = content,
    )
}

/**
 * Both fields show only what the state holds: each keystroke goes to the ViewModel's change
 * handler and appears once the state is updated. Save is disabled while isSaving is true and reads
 * "Saving..." meanwhile.
 */
@Composable
private fun EditProfileForm(ui: ProfileUiState, viewModel: ProfileViewModel) {
    Column(Modifier.padding(16.dp)) {
        OutlinedTextField(
            value = ui.editName,
            onValueChange = viewModel::onEditNameChange,
            label = { Text("Name") },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
        )
        Spacer(Modifier.height(8.dp))
        OutlinedTextField(
            value = ui.editEmail,
            onValueChange = viewModel::onEditEmailChange,
            label = { Text("Email") },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
        )
        Spacer(Modifier.height(12.dp))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TextButton(onClick = viewModel::cancelEditing) { Text("Cancel", color = Color.Gray) }
            Button(
                onClick = viewModel::saveProfile,
                enabled = !ui.isSaving,
                colors = ButtonDefaults.buttonColors(containerColor = diviPink),
            ) { Text(if (ui.isSaving) "Saving..." else "Save") }
        }
    }
}

/**
 * phoneOtpSent drives two steps. Before it is set, the dialog shows the target number and a Send
 * OTP button; after it, an OTP field and a Verify button. Both buttons are disabled while
 * isVerifyingPhone is true.
 */
@Composable
private fun PhoneVerifyDialog(ui: ProfileUiState, viewModel: ProfileViewModel, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Verify phone") },
        text = {
            Column {
                if (!ui.phoneOtpSent) {
                    Text("We will send an OTP to +91 ${ui.user?.phone ?: ""}")
                } else {
                    OutlinedTextField(
                        value = ui.phoneOtp,
                        onValueChange = viewModel::onPhoneOtpChange,
                        label = { Text("OTP") },
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
                    )
                }
                // The page-wide error is repeated inside the dialog, so a failure in either step
                // can be read without closing it.
                ui.error?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp) }
            }
        },
        confirmButton = {
            if (!ui.phoneOtpSent) {
                TextButton(onClick = viewModel::sendPhoneOtp, enabled = !ui.isVerifyingPhone) { Text("Send OTP", color = diviPink) }
            } else {
                // Verify needs exactly six characters, e.g. "12345" leaves it disabled and
                // "123456" enables it. The length counts characters, since the Number keyboard
                // type only chooses which keyboard appears.
                TextButton(onClick = viewModel::verifyPhoneOtp, enabled = !ui.isVerifyingPhone && ui.phoneOtp.length == 6) {
                    Text("Verify", color = diviPink)
                }
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel", color = Color.Gray) } },
    )
}

/**
 * One row of the profile menu: icon, title and a chevron; the whole row is the click target.
 */
@Composable
internal fun ProfileMenuItem(icon: ImageVector, title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the padded area is part of the touch target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(horizontal = 16.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both icons are decorative and have no content description; the title text is what gets
        // read out.
        Icon(icon, contentDescription = null, tint = diviPink, modifier = Modifier.size(22.dp))
        Spacer(Modifier.width(16.dp))
        Text(title, modifier = Modifier.weight(1f), fontSize = 15.sp, color = diviNavy, fontFamily = interFontFamily)
        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = Color.Gray)
    }
}

/**
 * A verified row shows a check mark; an unverified one shows "Verify" when onClick is given, else
 * "Not verified".
 */
@Composable
internal fun VerificationRow(label: String, verified: Boolean, onClick: (() -> Unit)?) {
    // A verified row never shows the button, even when onClick is given. The label also feeds the
    // button text, e.g. "Phone" gives "Verify Phone".
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        Text(label, modifier = Modifier.weight(1f), fontSize = 14.sp)
        when {
            verified -> {
                Icon(Icons.Filled.CheckCircle, contentDescription = null, tint = Color(0xFF2E7D32), modifier = Modifier.size(18.dp))
                Spacer(Modifier.width(4.dp))
                Text("Verified", color = Color(0xFF2E7D32), fontSize = 13.sp)
            }
            onClick != null -> TextButton(onClick = onClick) { Text("Verify $label", color = diviPink, fontSize = 13.sp) }
            else -> Text("Not verified", color = Color.Gray, fontSize = 13.sp)
        }
    }
}
