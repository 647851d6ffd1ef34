package com.allatix.app.ui.vendor.dashboard

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.util.formatPrice

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VendorDashboardScreen(
    onAddProduct: () -> Unit,
    onOrders: () -> Unit,
    onProducts: () -> Unit,
    viewModel: VendorDashboardViewModel = hiltViewModel(),
) {
    val dashboard by viewModel.dashboard.collectAsState()

    Scaffold(topBar = { TopAppBar(title = { Text("Vendor Dashboard", fontWeight = FontWeight.Bold) }) }) { padding ->
        val d = dashboard
        // The figures stay null until a successful response, so loading shows until then.
        if (d == null) {
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
            return@Scaffold
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StatCard("Total Orders", d.totalOrders.toString())
                StatCard("Pending Orders", d.pendingOrders.toString())
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StatCard("Total Revenue", formatPrice(d.totalRevenue))
                StatCard("Products", d.totalProducts.toString())
            }
            // The optional figures may be absent from the response; they fall back to zero, and
            // active products to the product total.
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StatCard("Today's Orders", (d.todayOrders ?: 0).toString())
                StatCard("Today's Revenue", formatPrice(d.todayRevenue ?: 0.0))
            }
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                StatCard("Pending Returns", (d.pendingReturns ?: 0).toString())
                StatCard("Active Products", (d.activeProducts ?: d.totalProducts).toString())
            }
            Text("Rating: ${d.avgRating ?: 0.0}", color = Color.Gray, fontSize = 13.sp)

            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Button(
                    onClick = onAddProduct,
                    modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) { Text("Add Product") }
                OutlinedButton(onClick = onProducts, modifier = Modifier.weight(1f)) { Text("My Products") }
                OutlinedButton(onClick = onOrders, modifier = Modifier.weight(1f)) { Text("Orders") }
            }

            Text("Recent Orders", fontWeight = FontWeight.Bold, fontSize = 16.sp)
            if (d.recentOrders.isEmpty()) Text("No orders yet", color = Color.Gray)
            d.recentOrders.forEach { order ->
                Card(modifier = Modifier.fillMaxWidth().clickable(onClick = onOrders)) {
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(12.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Column {
                            Text(order.orderNumber, fontWeight = FontWeight.SemiBold)
                            Text(order.status.replaceFirstChar { it.uppercase() }, color = Color.Gray, fontSize = 12.sp)
                        }
                        Text(formatPrice(order.total), fontWeight = FontWeight.Bold)
                    }
                }
            }
        }
    }
}

@Composable
private fun RowScope.StatCard(label: String, value: String) {
    // One merged node, so a figure is read together with its label.
    Card(modifier = Modifier.weight(1f).semantics(mergeDescendants = true) {}) {
        Column(Modifier.padding(12.dp)) {
            Text(value, fontWeight = FontWeight.Bold, fontSize = 20.sp, color = diviPink)
            Text(label, color = Color.Gray, fontSize = 12.sp)
        }
    }
}
