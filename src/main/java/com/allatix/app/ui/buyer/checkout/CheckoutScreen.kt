/*
 * Lets the buyer pick a delivery address and a payment method, shows the order summary, and places
 * the order. placeOrder is handed the hosting activity, and the payment gateway's reply comes back
 * as events from that activity, which this screen passes to onPaymentSuccess or onPaymentError.
 * When checkoutResult turns SUCCESS, the result is reset and onOrderSuccess navigates away. Totals
 * in the summary and on the button are read from the ViewModel at each recomposition rather than
 * collected.
 */
package com.allatix.app.ui.buyer.checkout

import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.MainActivity
import com.allatix.app.RazorpayEvent
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily
import com.allatix.app.util.formatPrice

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckoutScreen(
    onBack: () -> Unit,
    onOrderSuccess: () -> Unit,
    onAddAddress: () -> Unit,
    viewModel: CheckoutViewModel = hiltViewModel(),
) {
    // Address and payment choices come from uiState; the cart contents come from a separate flow,
    // which also decides whether ordering is possible.
    val state by viewModel.uiState.collectAsState()
    val cartItems by viewModel.cartItems.collectAsState()
    // The screen must be hosted by MainActivity: any other context, such as a preview, makes this
    // cast throw.
    val activity = LocalContext.current as MainActivity

    // The Razorpay SDK answers MainActivity, which passes its answer on through razorpayEvents.
    LaunchedEffect(activity) {
        // Collection runs while the screen is in composition and stops when it leaves; keying on
        // activity restarts it if the activity instance changes.
        activity.razorpayEvents.collect { event ->
            when (event) {
                is RazorpayEvent.Success -> viewModel.onPaymentSuccess(event.paymentId, event.signature)
                is RazorpayEvent.Error -> viewModel.onPaymentError(event.message)
            }
        }
    }

    LaunchedEffect(state.checkoutResult) {
        // Resetting first changes checkoutResult, so the effect does not meet SUCCESS again and
        // navigate a second time; other results are not acted on here.
        if (state.checkoutResult == CheckoutResult.SUCCESS) {
            viewModel.resetResult()
            onOrderSuccess()
        }
    }

    // Coming back from the add-address screen fetches the list again; the first visit is covered
    // by the ViewModel's own load.
    var visited by rememberSaveable { mutableStateOf(false) }
    // With a Unit key the effect runs each time the screen enters composition. The saveable flag
    // survives navigating away and back, and activity recreation too, so a rotation also fetches
    // the addresses again.
    LaunchedEffect(Unit) {
        if (visited) viewModel.loadAddresses() else visited = true
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Checkout", fontWeight = FontWeight.Bold, color = diviNavy) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        bottomBar = {
            Column(Modifier.fillMaxWidth().padding(16.dp)) {
                state.errorMessage?.let {
                    Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp, modifier = Modifier.padding(bottom = 8.dp))
                }
                // Ordering needs a selected address, a non-empty cart and no order in progress;
                // disabling during placement keeps a second tap from starting another order.
                Button(
                    onClick = { viewModel.placeOrder(activity) },
                    modifier = Modifier.fillMaxWidth().height(52.dp),
                    enabled = !state.isPlacingOrder && state.selectedAddressId != null && cartItems.isNotEmpty(),
                    shape = RoundedCornerShape(14.dp),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    if (state.isPlacingOrder) {
                        // While placing, the spinner replaces the label, so the total is hidden
                        // until isPlacingOrder is false again.
                        CircularProgressIndicator(modifier = Modifier.size(22.dp), color = diviWhite, strokeWidth = 2.dp)
                    } else {
                        Text(
                            "PLACE ORDER · ${formatPrice(viewModel.total)}",
                            fontWeight = FontWeight.Bold,
                            fontFamily = interFontFamily,
                            letterSpacing = 1.sp,
                        )
                    }
                }
            }
        },
        containerColor = Color(0xFFF9F9F9),
    ) { padding ->
        Column(
            Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 16.dp),
        ) {
            SectionTitle("Delivery Address")
            // The spinner shows only while loading with no addresses yet; a reload keeps the
            // current list on screen without it.
            if (state.isLoading && state.addresses.isEmpty()) {
                CircularProgressIndicator(modifier = Modifier.padding(8.dp).size(24.dp), color = diviPink)
            }
            state.addresses.forEach { address ->
                SectionCard {
                    // The whole row is selectable and the radio's own onClick is null, so one tap
                    // target selects the address and the radio only displays the choice.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .selectable(selected = address.id == state.selectedAddressId, onClick = { viewModel.selectAddress(address.id) })
                            .padding(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        RadioButton(
                            selected = address.id == state.selectedAddressId,
                            onClick = null,
                            colors = RadioButtonDefaults.colors(selectedColor = diviPink),
                        )
                        Spacer(Modifier.width(8.dp))
                        Column {
                            Text(address.name, fontWeight = FontWeight.Bold, color = diviNavy)
                            Text(address.formatted, fontSize = 13.sp, color = Color.DarkGray)
                            Text(address.phone, fontSize = 13.sp, color = Color.Gray)
                        }
                    }
                }
            }
            // Opens the add-address flow; the fetch on return is handled by the visited flag
            // above.
            TextButton(onClick = onAddAddress) {
                Icon(Icons.Filled.Add, contentDescription = null, tint = diviPink)
                Spacer(Modifier.width(4.dp))
                Text("Add New Address", color = diviPink)
            }

            SectionTitle("Payment Method")
            SectionCard {
                // Both options feed selectPaymentMethod, and each radio shows whether state holds
                // its PaymentMethod.
                PaymentOption("Pay Online (UPI, Cards, Netbanking)", state.paymentMethod == PaymentMethod.RAZORPAY) {
                    viewModel.selectPaymentMethod(PaymentMethod.RAZORPAY)
                }
                HorizontalDivider(Modifier.padding(horizontal = 12.dp))
                PaymentOption("Cash on Delivery", state.paymentMethod == PaymentMethod.COD) {
                    viewModel.selectPaymentMethod(PaymentMethod.COD)
                }
            }

            SectionTitle("Order Summary")
            SectionCard {
                Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                    // One line per cart item with its title, quantity and item.total.
                    cartItems.forEach { item ->
                        SummaryRow("${item.title} × ${item.quantity}", formatPrice(item.total))
                    }
                    HorizontalDivider()
                    SummaryRow("Subtotal", formatPrice(viewModel.subTotal))
                    // Savings show only when positive and are printed in green without a minus
                    // sign.
                    if (viewModel.totalSavings > 0) SummaryRow("You save", formatPrice(viewModel.totalSavings), Color(0xFF2E7D32))
                    SummaryRow("Delivery", if (viewModel.deliveryFee == 0.0) "FREE" else formatPrice(viewModel.deliveryFee))
                    HorizontalDivider()
                    SummaryRow("Total", formatPrice(viewModel.total), diviNavy, bold = true)
                }
            }
            Spacer(Modifier.height(16.dp))
        }
    }
}

/**
 * Section headings share one style, with 16 dp above to separate sections.
 */
@Composable
private fun SectionTitle(text: String) {
    Text(
        text,
        modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
        color = diviNavy,
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = interFontFamily,
    )
}

/**
 * Passes content as the Card's ColumnScope body, so children stack vertically inside the white
 * rounded card.
 */
@Composable
private fun SectionCard(content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
        shape = RoundedCornerShape(14.dp),
        colors = CardDefaults.cardColors(containerColor = diviWhite),
        content = content,
    )
}

/**
 * Same pattern as the address rows: the row carries the click and selection, and the radio is
 * display only.
 */
@Composable
private fun PaymentOption(label: String, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier.fillMaxWidth().selectable(selected = selected, onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        RadioButton(selected = selected, onClick = null, colors = RadioButtonDefaults.colors(selectedColor = diviPink))
        Spacer(Modifier.width(8.dp))
        Text(label, fontSize = 14.sp)
    }
}

/**
 * The label takes weight(1f), so a long title wraps while the value keeps its place at the right
 * edge; colour and bold apply to both texts.
 */
@Composable
private fun SummaryRow(label: String, value: String, color: Color = Color.DarkGray, bold: Boolean = false) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = color, fontSize = 14.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal, modifier = Modifier.weight(1f))
        Text(value, color = color, fontSize = 14.sp, fontWeight = if (bold) FontWeight.Bold else FontWeight.Normal)
    }
}
