package com.allatix.app.ui.vendor.orders

import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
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
import com.allatix.app.data.remote.dto.OrderDto
import com.allatix.app.data.remote.dto.OrderItemDto
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.util.formatPrice

/** Status filters offered above the list; null lists every order. */
private val orderFilters = listOf(null, "pending", "confirmed", "shipped", "delivered", "cancelled")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VendorOrdersScreen(
    onNavigateBack: () -> Unit,
    onOrderClick: (String) -> Unit,
    onReturns: () -> Unit,
    viewModel: VendorOrdersViewModel = hiltViewModel(),
) {
    val orders by viewModel.orders.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val filter by viewModel.filter.collectAsState()
    val error by viewModel.error.collectAsState()
    var shipping by remember { mutableStateOf<OrderItemDto?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Orders", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
                actions = { TextButton(onClick = onReturns) { Text("Returns", color = diviPink) } },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                orderFilters.forEach { status ->
                    FilterChip(
                        selected = filter == status,
                        onClick = { viewModel.setFilter(status) },
                        label = { Text(status?.replaceFirstChar { it.uppercase() } ?: "All") },
                    )
                }
            }
            // A failed action is named under the filters until the next one succeeds.
            error?.let { Text(it, color = Color.Red, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 12.dp)) }
            when {
                isLoading && orders.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = diviPink)
                }
                orders.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No orders", color = Color.Gray)
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(orders, key = { it.id }) { order ->
                        OrderCard(
                            order = order,
                            onOpen = { onOrderClick(order.id) },
                            onConfirm = { item -> viewModel.confirmOrder(item.id) },
                            onShip = { item -> shipping = item },
                        )
                    }
                }
            }
        }
    }

    shipping?.let { item ->
        ShipDialog(
            item = item,
            onDismiss = { shipping = null },
            onShip = { tracking, courier ->
                viewModel.shipOrder(item.id, tracking, courier)
                shipping = null
            },
        )
    }
}

@Composable
private fun OrderCard(
    order: OrderDto,
    onOpen: () -> Unit,
    onConfirm: (OrderItemDto) -> Unit,
    onShip: (OrderItemDto) -> Unit,
) {
    Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onOpen)) {
        Column(Modifier.padding(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(order.orderNumber, color = diviPink, fontWeight = FontWeight.Bold)
                Text(order.status.replaceFirstChar { it.uppercase() }, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
            }
            Text("${formatPrice(order.total)} · ${order.paymentMethod.uppercase()}", color = Color.Gray, fontSize = 12.sp)
            order.trackingId?.let { Text("Tracking: $it", color = Color.Gray, fontSize = 12.sp) }
            order.items.forEach { item ->
                HorizontalDivider(Modifier.padding(vertical = 8.dp))
                Text(item.title, fontWeight = FontWeight.Medium)
                Text(
                    listOfNotNull(item.size, item.color, "Qty ${item.quantity}").joinToString(" · "),
                    color = Color.Gray, fontSize = 12.sp,
                )
                // Items carry no status of their own: the order's status decides the next step.
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 6.dp)) {
                    if (order.status == "pending") {
                        Button(
                            onClick = { onConfirm(item) },
                            colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                        ) { Text("Confirm") }
                    }
                    if (order.status == "confirmed") {
                        OutlinedButton(onClick = { onShip(item) }) { Text("Ship") }
                    }
                }
            }
        }
    }
}

@Composable
private fun ShipDialog(item: OrderItemDto, onDismiss: () -> Unit, onShip: (String, String) -> Unit) {
    var tracking by remember { mutableStateOf("") }
    var courier by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Ship ${item.title}") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                OutlinedTextField(tracking, { tracking = it }, label = { Text("Tracking Number") }, singleLine = true)
                OutlinedTextField(courier, { courier = it }, label = { Text("Courier") }, singleLine = true)
            }
        },
        confirmButton = {
            TextButton(
                onClick = { onShip(tracking.trim(), courier.trim()) },
                enabled = tracking.isNotBlank() && courier.isNotBlank(),
            ) { Text("Mark Shipped") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
