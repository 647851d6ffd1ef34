package com.allatix.app.ui.vendor.earnings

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
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.util.formatPrice

/** Tab keys as EarningsState.tab holds them, with their labels. */
private val earningsTabs = listOf("overview" to "Overview", "payouts" to "Payouts", "ledger" to "Ledger")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VendorEarningsScreen(
    onNavigateBack: () -> Unit,
    viewModel: VendorEarningsViewModel = hiltViewModel(),
) {
    val state by viewModel.state.collectAsState()

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Earnings", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            TabRow(selectedTabIndex = earningsTabs.indexOfFirst { it.first == state.tab }.coerceAtLeast(0)) {
                earningsTabs.forEach { (key, label) ->
                    Tab(selected = state.tab == key, onClick = { viewModel.setTab(key) }, text = { Text(label) })
                }
            }
            if (state.isLoading) {
                Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = diviPink)
                }
                return@Column
            }
            when (state.tab) {
                "payouts" -> PayoutsList(state.payouts)
                "ledger" -> LedgerList(state.ledger)
                else -> Overview(state)
            }
        }
    }
}

@Composable
private fun Overview(state: EarningsState) {
    val e = state.earnings
    if (e == null) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No earnings yet", color = Color.Gray) }
        return
    }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(16.dp)) {
                Text("Available Balance", color = Color.Gray, fontSize = 12.sp)
                Text(formatPrice(e.availableBalance), color = diviPink, fontWeight = FontWeight.Bold, fontSize = 24.sp)
            }
        }
        FigureRow("Total Earned", formatPrice(e.totalEarned))
        FigureRow("Pending", formatPrice(e.pendingAmount))
        FigureRow("Last 7 Days", formatPrice(e.last7Days))
        FigureRow("Last 30 Days", formatPrice(e.last30Days))
        FigureRow("Paid Out", formatPrice(e.totalPaidOut))
    }
}

@Composable
private fun FigureRow(label: String, value: String) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
        Text(label, color = Color.Gray)
        Text(value, fontWeight = FontWeight.SemiBold)
    }
}

@Composable
private fun PayoutsList(payouts: List<PayoutDto>) {
    if (payouts.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No payouts yet", color = Color.Gray) }
        return
    }
    LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        items(payouts, key = { it.id }) { p ->
            Card(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(12.dp)) {
                    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                        Text(p.period ?: p.createdAt ?: "", fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
                        Text(p.status.replaceFirstChar { it.uppercase() }, fontSize = 12.sp)
                    }
                    Text("Net ${formatPrice(p.netPayout ?: 0.0)}", color = diviPink, fontWeight = FontWeight.Bold)
                    Text(
                        "Gross ${formatPrice(p.grossSales ?: 0.0)} · Commission ${formatPrice(p.commission ?: 0.0)} · " +
                            "TDS ${formatPrice(p.tds ?: 0.0)}",
                        color = Color.Gray, fontSize = 11.sp,
                    )
                    p.utrNumber?.let { Text("UTR $it", color = Color.Gray, fontSize = 11.sp) }
                }
            }
        }
    }
}

@Composable
private fun LedgerList(ledger: List<LedgerEntry>) {
    if (ledger.isEmpty()) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { Text("No ledger entries", color = Color.Gray) }
        return
    }
    val entries = remember(ledger) { ledger.toMutableList<Any?>() }
    LazyColumn(contentPadding = PaddingValues(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        // Keyed by entry id; every row shares one (null) content type.
        items(
            count = entries.size,
            key = ItemKeyLookup({ (it as LedgerEntry).id }, entries),
            contentType = ItemContentTypeLookup(NullContentType, entries),
        ) { index ->
            Card(Modifier.fillMaxWidth()) {
                with(LedgerEntryContent(entries[index] as LedgerEntry)) { invoke() }
            }
        }
    }
}
