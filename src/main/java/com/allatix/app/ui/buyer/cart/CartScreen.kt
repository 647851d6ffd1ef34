/*
 * Shows the cart as a scrolling list of item rows followed by a coupon box and a price summary,
 * with a checkout button pinned beneath. Items and coupon state come from two flows of
 * CartViewModel. Each row's quantity and remove buttons, and the coupon button, call straight back
 * into that ViewModel, so the screen itself keeps only the text typed into the coupon field. The
 * checkout button does nothing but call onCheckout, and it exists only while the cart has items.
 */
package com.allatix.app.ui.buyer.cart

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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Remove
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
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
import com.allatix.app.domain.model.CartItem
import com.allatix.app.ui.components.ImagePlaceholder
import com.allatix.app.ui.components.PriceTag
import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.interFontFamily
import com.allatix.app.util.formatPrice

@Composable
fun CartScreen(
    onCheckout: () -> Unit,
    viewModel: CartViewModel = hiltViewModel(),
) {
    // Both flows are collected separately; a change in either recomposes the screen and, through
    // the remember keys below, makes the totals be read again.
    val items by viewModel.cartItems.collectAsState()
    val state by viewModel.uiState.collectAsState()
    // The typed coupon text lives only in this composition (remember, not rememberSaveable), so it
    // starts empty whenever the screen is composed afresh; the applied code shown further down
    // comes from state instead.
    var couponInput by remember { mutableStateOf("") }
    // The totals are plain getters over cartItems.value and uiState.value, which Compose does not
    // observe: keyed on the collected values, they are read again whenever either changes.
    val subTotal = remember(items, state) { viewModel.subTotal }
    val totalSavings = remember(items, state) { viewModel.totalSavings }
    val deliveryFee = remember(items, state) { viewModel.deliveryFee }
    val total = remember(items, state) { viewModel.total }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9))) {
        Text(
            "My Cart",
            color = diviNavy,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = bonnyFontFamily,
            modifier = Modifier.padding(16.dp),
        )

        // An empty cart replaces both the list and the checkout button, so checkout can only start
        // from a cart with at least one item.
        if (items.isEmpty()) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Your cart is empty", color = Color(0xFF999999), fontFamily = interFontFamily)
            }
        } else {
            // weight(1f) gives the list whatever height is left after the title, which keeps the
            // checkout button fixed at the bottom while the list scrolls.
            LazyColumn(
                modifier = Modifier.weight(1f),
                contentPadding = PaddingValues(horizontal = 16.dp),
            ) {
                // Lazy-list keys must be unique, so the list is expected to hold each productId
                // once; both callbacks also name the item by productId alone.
                items(items, key = { it.productId }) { item ->
                    CartItemRow(
                        item = item,
                        onQuantityChange = { viewModel.updateQuantity(item.productId, it) },
                        onRemove = { viewModel.removeItem(item.productId) },
                    )
                    // A divider follows every row, the last one included, which separates it from
                    // the coupon box.
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                }

                // Coupon
                item {
                    Spacer(Modifier.height(16.dp))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        OutlinedTextField(
                            value = couponInput,
                            onValueChange = { couponInput = it },
                            label = { Text("Coupon code") },
                            modifier = Modifier.weight(1f),
                            isError = state.couponError != null,
                            singleLine = true,
                            shape = RoundedCornerShape(14.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = diviPink,
                                cursorColor = diviPink,
                            ),
                        )
                        // The code is trimmed before it is sent, and the button stays disabled for
                        // empty or whitespace-only input, so applyCoupon never gets a blank code
                        // from here.
                        TextButton(
                            onClick = { viewModel.applyCoupon(couponInput.trim()) },
                            enabled = couponInput.isNotBlank(),
                        ) {
                            Text("APPLY", color = diviPink, fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                        }
                    }
                    // The error text sits under the field, and the same non-null error also turns
                    // on the field's error colouring through isError above.
                    state.couponError?.let { err ->
                        Spacer(Modifier.height(4.dp))
                        Text(err, color = MaterialTheme.colorScheme.error, fontSize = 12.sp, fontFamily = interFontFamily)
                    }
                    // A failed attempt leaves an earlier coupon applied, so both lines can show at once.
                    if (state.couponDiscount > 0) {
                        Spacer(Modifier.height(4.dp))
                        // The code is read from state.couponCode, not from couponInput, so editing
                        // the field after applying does not change this line.
                        Text(
                            "Coupon ${state.couponCode} applied",
                            color = Color(0xFF2E7D32),
                            fontSize = 12.sp,
                            fontFamily = interFontFamily,
                        )
                    }
                }

                // Price details, as CartViewModel computes them
                item {
                    Spacer(Modifier.height(16.dp))
                    // Subtotal, savings, delivery and total are the remembered values from above;
                    // the coupon line alone reads state directly.
                    SummaryRow("Subtotal", formatPrice(subTotal))
                    // Savings and coupon lines appear only when positive; a zero value hides the
                    // row rather than printing a zero amount.
                    if (totalSavings > 0) {
                        SummaryRow("You save", "-" + formatPrice(totalSavings))
                    }
                    if (state.couponDiscount > 0) {
                        SummaryRow("Coupon discount", "-" + formatPrice(state.couponDiscount))
                    }
                    // The fee reads FREE only when it is exactly 0.0; any other value, however
                    // small, is printed as a price.
                    SummaryRow(
                        "Delivery fee",
                        if (deliveryFee == 0.0) "FREE" else formatPrice(deliveryFee),
                    )
                    HorizontalDivider(Modifier.padding(vertical = 8.dp))
                    SummaryRow("Total", formatPrice(total), bold = true)
                    Spacer(Modifier.height(16.dp))
                }
            }

            // Being outside the LazyColumn, the button never scrolls away, and it stays enabled
            // whatever the coupon state is.
            Button(
                onClick = onCheckout,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp)
                    .height(52.dp),
                shape = RoundedCornerShape(14.dp),
                colors = ButtonDefaults.buttonColors(containerColor = diviPink),
            ) {
                Text("CHECKOUT", fontWeight = FontWeight.Bold, fontFamily = interFontFamily, letterSpacing = 1.sp)
            }
        }
    }
}

/**
 * One cart line with title, chosen options, price, a quantity stepper and a remove button. The row
 * only reports the wanted quantity or removal upward through its two callbacks; it changes nothing
 * itself.
 */
@Composable
private fun CartItemRow(
    item: CartItem,
    onQuantityChange: (Int) -> Unit,
    onRemove: () -> Unit,
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp)) {
        ImagePlaceholder(Modifier.size(width = 72.dp, height = 90.dp))
        Spacer(Modifier.width(12.dp))
        Column(modifier = Modifier.weight(1f)) {
            Text(item.title, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = interFontFamily, maxLines = 2)
            // Only the chosen options are listed, e.g. "Size: M · Colour: Red".
            val options = listOfNotNull(
                item.size?.takeIf { it.isNotBlank() }?.let { "Size: $it" },
                item.color?.takeIf { it.isNotBlank() }?.let { "Colour: $it" },
            )
            // With neither size nor colour set, the options line is left out entirely rather than
            // drawn empty.
            if (options.isNotEmpty()) {
                Text(options.joinToString(" · "), color = Color(0xFF78767D), fontSize = 12.sp, fontFamily = interFontFamily)
            }
            // A whole percentage of mrp, truncated by toInt: mrp 1000 and price 750 give 25, while
            // mrp 999 and price 700 give 29.93, shown as 29. It is 0 when price is not below mrp,
            // and the mrp > 0 check keeps the division off a zero mrp.
            val discount = if (item.mrp > item.price && item.mrp > 0) ((item.mrp - item.price) / item.mrp * 100).toInt() else 0
            PriceTag(sellingPrice = item.price, mrp = item.mrp, discount = discount)
            Row(verticalAlignment = Alignment.CenterVertically) {
                // Going below 1 removes the item (CartViewModel.updateQuantity).
                IconButton(onClick = { onQuantityChange(item.quantity - 1) }) {
                    Icon(Icons.Filled.Remove, contentDescription = "Decrease quantity")
                }
                Text("${item.quantity}", fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                // No upper limit is checked here; the raised quantity goes to updateQuantity as it
                // is.
                IconButton(onClick = { onQuantityChange(item.quantity + 1) }) {
                    Icon(Icons.Filled.Add, contentDescription = "Increase quantity")
                }
                Spacer(Modifier.weight(1f))
                // Removal goes to removeItem directly rather than through a quantity of 0.
                IconButton(onClick = onRemove) {
                    Icon(Icons.Filled.Delete, contentDescription = "Remove", tint = Color(0xFF999999))
                }
            }
        }
    }
}

/**
 * Label at the left edge and value at the right through SpaceBetween; bold, used only for the
 * total, applies to both texts.
 */
@Composable
private fun SummaryRow(label: String, value: String, bold: Boolean = false) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        val weight = if (bold) FontWeight.Bold else FontWeight.Normal
        Text(label, color = diviNavy, fontWeight = weight, fontFamily = interFontFamily)
        Text(value, color = diviNavy, fontWeight = weight, fontFamily = interFontFamily)
    }
}
