/*
 * Shows the user's support tickets from TicketsViewModel and lets them open a new one. The screen
 * collects tickets, isLoading and error from the view model and picks one of three bodies: a
 * spinner, a centred message, or a keyed list of cards. The floating button sets showForm, which
 * puts NewTicketDialog on top. The dialog keeps its own field state and hands the trimmed text and
 * chosen category to viewModel.create, whose completion callback clears showForm. The same error
 * value feeds both the empty-list message and the dialog.
 */
package com.allatix.app.ui.buyer.support

import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite

/**
 * Sent to create exactly as written and shown as chip labels, so each value here must be one the
 * view model accepts; the first entry is the dialog's default choice.
 */
private val ticketCategories = listOf("general", "order", "payment", "delivery")

/**
 * Needs the experimental opt-in for TopAppBar. onBack is wired only to the top bar's back arrow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TicketsScreen(
    onBack: () -> Unit,
    viewModel: TicketsViewModel = hiltViewModel(),
) {
    // Each collectAsState read recomposes the screen when that flow emits, so the three values can
    // change independently of one another.
    val tickets by viewModel.tickets.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // Held in remember only, so an open dialog is lost on a configuration change.
    var showForm by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Help & Support", fontWeight = FontWeight.Bold, color = diviNavy) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        floatingActionButton = {
            ExtendedFloatingActionButton(
                onClick = { showForm = true },
                containerColor = diviPink,
                contentColor = diviWhite,
                icon = { Icon(Icons.Filled.Add, contentDescription = null) },
                text = { Text("New Ticket") },
            )
        },
        containerColor = Color(0xFFF9F9F9),
    ) { padding ->
        when {
            // The spinner shows only when nothing is on screen yet; a reload while tickets are
            // already shown keeps the list visible instead of blanking it.
            isLoading && tickets.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
            // Reached when not loading and the list is empty. A failed first load shows the error
            // text in the error colour; a successful load of zero tickets shows the grey
            // placeholder.
            tickets.isEmpty() -> Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                Text(error ?: "No tickets yet", color = if (error != null) MaterialTheme.colorScheme.error else Color.Gray)
            }
            else -> LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                contentPadding = PaddingValues(16.dp, 8.dp, 16.dp, 96.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp),
            ) {
                // Keyed by ticket id; every ticket shares the one content type. The key is passed as
                // ItemKeyAt's invoke, whose result is the non-null key that items() takes.
                items(
                    count = tickets.size,
                    key = ItemKeyAt({ (it as TicketDto).id }, tickets)::invoke,
                    contentType = ItemContentTypeAt(NoContentType, tickets),
                ) { index ->
                    Card(
                        modifier = Modifier.fillMaxWidth(),
                        shape = RoundedCornerShape(14.dp),
                        colors = CardDefaults.cardColors(containerColor = diviWhite),
                    ) {
                        // The card body comes from TicketCardContent, whose Content is called with
                        // that object as receiver; the ticket is looked up by index in the same
                        // list that supplied the count and keys.
                        with(TicketCardContent(tickets[index])) { Content() }
                    }
                }
            }
        }
    }

    // showForm is reset only by dismissal or by the callback passed to create, so the dialog stays
    // up until one of those runs.
    if (showForm) {
        NewTicketDialog(
            error = error,
            onDismiss = { showForm = false },
            onSubmit = { subject, description, category ->
                viewModel.create(subject, description, category) { showForm = false }
            },
        )
    }
}

/**
 * Submit sends trimmed texts, so a subject typed as "  Late order " goes out as "Late order"; the
 * category is sent untouched.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun NewTicketDialog(error: String?, onDismiss: () -> Unit, onSubmit: (String, String, String) -> Unit) {
    // These remembered values live only while the dialog is in composition; closing it through
    // showForm discards them, so the next open starts empty with the first category.
    var subject by remember { mutableStateOf("") }
    var description by remember { mutableStateOf("") }
    var category by remember { mutableStateOf(ticketCategories.first()) }
    // onDismissRequest fires on a back press or a tap outside, closing the dialog the same way
    // Cancel does.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("New Ticket") },
        text = {
            Column {
                // singleLine keeps the subject on one line.
                OutlinedTextField(
                    value = subject,
                    onValueChange = { subject = it },
                    label = { Text("Subject") },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
                )
                Spacer(Modifier.height(8.dp))
                // At least three lines tall and grows as text is added; no maximum is set.
                OutlinedTextField(
                    value = description,
                    onValueChange = { description = it },
                    label = { Text("Describe your issue") },
                    minLines = 3,
                    modifier = Modifier.fillMaxWidth(),
                    colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
                )
                Spacer(Modifier.height(8.dp))
                // Scrolls sideways so all four chips stay reachable when the dialog is narrower
                // than the row.
                Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    // Exactly one chip is selected at a time, since each chip compares its value
                    // against the single category state.
                    ticketCategories.forEach { c ->
                        FilterChip(
                            selected = c == category,
                            onClick = { category = c },
                            label = { Text(c) },
                            colors = FilterChipDefaults.filterChipColors(selectedContainerColor = diviPink, selectedLabelColor = diviWhite),
                        )
                    }
                }
                // A failed create keeps the form, with what was typed, and names the failure.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error) }
            }
        },
        // Both texts are needed before a ticket can be sent.
        confirmButton = {
            TextButton(
                onClick = { onSubmit(subject.trim(), description.trim(), category) },
                enabled = subject.isNotBlank() && description.isNotBlank(),
            ) { Text("Submit", color = diviPink) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel", color = Color.Gray) } },
    )
}
