/*
 * Lists the buyer's orders from OrdersViewModel and lets the buyer cancel one. OrdersScreen
 * collects the ViewModel state and shows success and error text above one of three bodies: a
 * spinner, an empty notice or a lazy list of OrderCard items. Tapping a card passes the order id
 * to onOrderClick. Cancelling takes two steps. The card's button only records the order in local
 * cancelTarget state, which opens CancelDialog, and only the dialog's confirm calls cancelOrder
 * with the trimmed reason. notCancellable decides which cards offer the button, and cancellingId
 * in the state disables it while that order's request runs.
 */
package com.allatix.app.ui.buyer.orders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.domain.model.Order
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.util.formatPrice

// Orders in these states have left the shop or ended, so they are not offered a cancel.
private val notCancellable = setOf("shipped", "delivered", "cancelled", "returned")

/**
 * Takes navigation callbacks from the caller; the ViewModel comes from Hilt by default and can be
 * passed in instead.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrdersScreen(
    onBack: () -> Unit,
    onOrderClick: (String) -> Unit,
    viewModel: OrdersViewModel = hiltViewModel(),
) {
    // Every new OrdersUiState published by the ViewModel recomposes the screen.
    val state by viewModel.uiState.collectAsState()
    // Holds the order picked for cancelling while its dialog is open. It lives only in this
    // composition and is separate from cancellingId, which tracks the request after confirm.
    var cancelTarget by remember { mutableStateOf<Order?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("My Orders", fontWeight = FontWeight.Bold, color = diviNavy) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        containerColor = Color(0xFFF9F9F9),
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            // The success and error lines sit above whichever body is shown, so an error still
            // appears next to the empty notice or an existing list.
            state.successMessage?.let {
                Text(it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = Color(0xFF2E7D32), fontSize = 13.sp)
            }
            state.error?.let {
                Text(it, modifier = Modifier.padding(horizontal = 16.dp, vertical = 4.dp), color = MaterialTheme.colorScheme.error, fontSize = 13.sp)
            }
            when {
                // The spinner replaces the body only while nothing is listed yet; a reload with
                // orders already present keeps the list on screen.
                state.isLoading && state.orders.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = diviPink)
                }
                // This branch is reached when loading has ended with an empty list, which covers
                // both a buyer with no orders and a failed first load.
                state.orders.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No orders yet", color = Color.Gray)
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // Keying by id keeps each card's identity when a cancelled order is swapped
                    // into the list in place. The cancelling flag is true only for the card whose
                    // id equals cancellingId.
                    items(state.orders, key = { it.id }) { order ->
                        OrderCard(
                            order = order,
                            cancelling = state.cancellingId == order.id,
                            onClick = { onOrderClick(order.id) },
                            onCancel = { cancelTarget = order },
                        )
                    }
                }
            }
        }
    }

    // The dialog exists only while cancelTarget is set. Confirm hands the reason to the ViewModel
    // and clears the target in the same step, so the dialog closes without waiting for the
    // request's result.
    cancelTarget?.let { order ->
        CancelDialog(
            order = order,
            onDismiss = { cancelTarget = null },
            onConfirm = { reason ->
                viewModel.cancelOrder(order.id, reason)
                cancelTarget = null
            },
        )
    }
}

/**
 * Shows one order: its number and status badge, date, item lines, total and payment, and a cancel
 * button unless the status is in notCancellable. The whole card is clickable, while the cancel
 * button handles its own taps.
 */
@Composable
private fun OrderCard(order: Order, cancelling: Boolean, onClick: () -> Unit, onCancel: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = diviWhite),
    ) {
        Column(Modifier.padding(16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The number takes all remaining width, which pushes the status badge to the right
                // edge.
                Text("#${order.orderNumber}", fontWeight = FontWeight.Bold, color = diviNavy, modifier = Modifier.weight(1f))
                // Underscores become spaces and the first letter is capitalised, so
                // "out_for_delivery" reads "Out for delivery". The badge is grey for "cancelled"
                // and pink for every other status.
                Text(
                    order.status.replace("_", " ").replaceFirstChar { it.uppercase() },
                    color = diviWhite,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    modifier = Modifier
                        .background(if (order.status == "cancelled") Color.Gray else diviPink, RoundedCornerShape(4.dp))
                        .padding(horizontal = 8.dp, vertical = 2.dp),
                )
            }
            // createdAt is shown exactly as the model holds it, with no date formatting.
            Text(order.createdAt, fontSize = 12.sp, color = Color.Gray)
            Spacer(Modifier.height(6.dp))
            // One line per item with title and quantity, e.g. "Shirt × 2".
            order.items.forEach { item ->
                Text("${item.title} × ${item.quantity}", fontSize = 13.sp, color = Color.DarkGray)
            }
            Spacer(Modifier.height(6.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(Modifier.weight(1f)) {
                    Text("Total ${formatPrice(order.total)}", fontWeight = FontWeight.Bold, color = diviNavy)
                    // The payment method is upper-cased and the payment status is shown as is,
                    // e.g. "card" and "paid" give "CARD · paid".
                    Text("${order.paymentMethod.uppercase()} · ${order.paymentStatus}", fontSize = 12.sp, color = Color.Gray)
                }
                // Any status outside the set gets the button, including statuses the set does not
                // name, such as "pending".
                if (order.status !in notCancellable) {
                    // The button is disabled while this order's cancel is in flight, so a second
                    // tap cannot start another request for it.
                    TextButton(onClick = onCancel, enabled = !cancelling) {
                        Text(if (cancelling) "Cancelling..." else "Cancel Order", color = diviPink)
                    }
                }
            }
        }
    }
}

/**
 * The typed reason is remembered only while the dialog is in the composition, so each opening
 * starts empty.
 */
@Composable
private fun CancelDialog(order: Order, onDismiss: () -> Unit, onConfirm: (String) -> Unit) {
    var reason by remember { mutableStateOf("") }
    // Tapping outside, pressing back or choosing Keep Order all call onDismiss and leave the order
    // untouched. Confirm sends the reason trimmed, so "  too late " becomes "too late", and a
    // reason of only spaces never enables the button.
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Cancel order #${order.orderNumber}?") },
        text = {
            OutlinedTextField(
                value = reason,
                onValueChange = { reason = it },
                label = { Text("Reason for cancellation") },
                colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
            )
        },
        // A reason is required, so confirming stays disabled until one is typed.
        confirmButton = {
            TextButton(onClick = { onConfirm(reason.trim()) }, enabled = reason.isNotBlank()) { Text("Confirm Cancel", color = diviPink) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Keep Order", color = Color.Gray) } },
    )
}
