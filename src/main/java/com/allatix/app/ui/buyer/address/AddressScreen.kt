/*
 * Compose screen for saved addresses, driven by AddressViewModel's uiState. It shows a list of
 * address cards, a floating button that opens the add form, and one dialog form for both add and
 * edit. Every user action calls a view-model method, and the screen only renders the state it gets
 * back. The list and the dialog share one error field, and showDialog decides which of the two
 * shows it.
 */
package com.allatix.app.ui.buyer.address

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.domain.model.Address
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite

/**
 * viewModel defaults to the Hilt instance for the current ViewModelStoreOwner, so the list and the
 * dialog always read and write the same state.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddressScreen(
    onBack: () -> Unit,
    viewModel: AddressViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()

    // The add button clears any old error and success text before opening the form, so a fresh
    // form never starts with the previous outcome shown.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Saved Addresses", fontWeight = FontWeight.Bold, color = diviNavy) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = {
                    viewModel.clearError()
                    viewModel.clearSuccess()
                    viewModel.showAddDialog()
                },
                containerColor = diviPink,
                contentColor = diviWhite,
                icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                text = { Text("Add Address") },
            )
        },
        containerColor = Color(0xFFF9F9F9),
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // Shows whatever success text the view model last set. Only the add and edit buttons
            // on this screen clear it.
            state.successMessage?.let {
                Text(it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = Color(0xFF2E7D32), fontSize = 13.sp)
            }
            // While the dialog is open the error belongs to the form and is shown there.
            if (!state.showDialog) {
                state.error?.let {
                    Text(it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
                }
            }
            when {
                // The spinner covers only a first load. Once any address is held, a reload keeps
                // the list on screen instead of blanking it.
                state.isLoading && state.addresses.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = diviPink)
                }
                state.addresses.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No saved addresses yet", color = Color.Gray)
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 96.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Items are keyed by address id, so a card keeps its own item state when
                    // others are removed. Ids must be unique, because LazyColumn throws on a
                    // repeated key. The 96 dp bottom padding above lets the last card scroll clear
                    // of the floating button.
                    items(state.addresses, key = { it.id }) { address ->
                        AddressCard(
                            address = address,
                            onEdit = {
                                viewModel.clearError()
                                viewModel.clearSuccess()
                                viewModel.showEditDialog(address)
                            },
                            onDelete = { viewModel.deleteAddress(address.id) },
                            onSetDefault = { viewModel.setDefault(address.id) },
                        )
                    }
                }
            }
        }
    }

    // The dialog stays open until the view model clears showDialog.
    if (state.showDialog) {
        AddressFormDialog(state, viewModel)
    }
}

/**
 * One address card: the name with a DEFAULT tag, the formatted address and phone, then Edit,
 * Delete and, for a non-default address only, Set as default.
 */
@Composable
private fun AddressCard(address: Address, onEdit: () -> Unit, onDelete: () -> Unit, onSetDefault: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = diviWhite),
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // weight(1f) lets the name take the spare width after the tag is measured, so a
                // long name shrinks and the tag keeps its place at the right edge.
                Text(address.name, fontWeight = FontWeight.Bold, color = diviNavy, modifier = Modifier.weight(1f))
                if (address.isDefault) {
                    // background is applied before padding, so the pink fills the padded area
                    // around the text, not just the glyphs.
                    Text(
                        "DEFAULT",
                        color = diviWhite,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.background(diviPink, RoundedCornerShape(4.dp)).padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
            }
            Spacer(Modifier.height(4.dp))
            Text(address.formatted, fontSize = 13.sp, color = Color.DarkGray)
            Text("Phone: ${address.phone}", fontSize = 13.sp, color = Color.Gray)
            Row {
                TextButton(onClick = onEdit) { Text("Edit", color = diviPink) }
                TextButton(onClick = onDelete) { Text("Delete", color = Color.Gray) }
                // A default address is not offered as default again, so its button is left out.
                if (!address.isDefault) {
                    TextButton(onClick = onSetDefault) { Text("Set as default", color = diviNavy) }
                }
            }
        }
    }
}

/**
 * Edits the form held in state.formState. Every keystroke goes to updateFormField with the field's
 * name, and the view model writes it back, so the text fields show only what the view model
 * stored.
 */
@Composable
private fun AddressFormDialog(state: AddressUiState, viewModel: AddressViewModel) {
    val form = state.formState
    // A form's validation message goes with the form.
    val dismiss = {
        viewModel.clearError()
        viewModel.dismissDialog()
    }
    // Tapping outside, pressing back and pressing Cancel all run dismiss, so closing the form by
    // any route also drops its error.
    AlertDialog(
        onDismissRequest = dismiss,
        title = { Text(if (form.id != null) "Edit Address" else "Add Address") },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Field names are passed as plain strings, so each must match a name
                // updateFormField handles; the compiler cannot catch a misspelt one.
                FormField("Full Name", form.name) { viewModel.updateFormField("name", it) }
                FormField("Phone", form.phone, KeyboardType.Phone) { viewModel.updateFormField("phone", it) }
                FormField("Address Line 1", form.addressLine1) { viewModel.updateFormField("addressLine1", it) }
                FormField("Address Line 2 (optional)", form.addressLine2) { viewModel.updateFormField("addressLine2", it) }
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Box(Modifier.weight(1f)) {
                        // The Number keyboard only changes which keys are offered; the field still
                        // takes any text that is pasted in.
                        FormField("Pincode", form.pincode, KeyboardType.Number) { viewModel.updateFormField("pincode", it) }
                    }
                    // While a check runs, the button gives way to a small spinner, so a second
                    // check cannot start until isChecking clears.
                    if (form.isChecking) {
                        CircularProgressIndicator(modifier = Modifier.padding(start = 8.dp).size(20.dp), strokeWidth = 2.dp, color = diviPink)
                    } else {
                        // Check is enabled at exactly six characters: 56000 keeps it disabled,
                        // while 560001 enables it. Only the length is tested, not whether the
                        // characters are digits.
                        TextButton(onClick = viewModel::checkPincode, enabled = form.pincode.length == 6) { Text("Check", color = diviPink) }
                    }
                }
                // isServiceable is false by default, so without this flag the form would read
                // Delivery not available before any check had run.
                if (form.showServiceCheck) {
                    Text(
                        if (form.isServiceable) "Delivery available" else "Delivery not available",
                        color = if (form.isServiceable) Color(0xFF2E7D32) else MaterialTheme.colorScheme.error,
                        fontSize = 12.sp,
                    )
                }
                FormField("City", form.city) { viewModel.updateFormField("city", it) }
                FormField("State", form.state) { viewModel.updateFormField("state", it) }
                // With the dialog open, the shared error appears at the foot of the form, next to
                // the fields it concerns.
                state.error?.let {
                    Spacer(Modifier.height(4.dp))
                    Text(it, color = MaterialTheme.colorScheme.error, fontSize = 12.sp)
                }
            }
        },
        confirmButton = {
            TextButton(onClick = viewModel::saveAddress, enabled = !state.isSaving) {
                // While isSaving is set, Save is disabled and relabelled, so this button can send
                // only one save at a time.
                Text(if (state.isSaving) "Saving..." else "Save", color = diviPink)
            }
        },
        dismissButton = { TextButton(onClick = dismiss) { Text("Cancel", color = Color.Gray) } },
    )
}

/**
 * Single-line outlined field in the screen's pink accent. keyboardType defaults to text and only
 * hints which keyboard to show.
 */
@Composable
private fun FormField(label: String, value: String, keyboardType: KeyboardType = KeyboardType.Text, onChange: (String) -> Unit) {
    OutlinedTextField(
        value = value,
        onValueChange = onChange,
        label = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
        modifier = Modifier.fillMaxWidth().padding(vertical = 2.dp),
        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
    )
}
