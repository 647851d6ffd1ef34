package com.allatix.app.ui.vendor.returns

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
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.data.remote.dto.VendorReturnDto
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.util.formatPrice

/** Status filters offered above the list; null lists every return. */
private val returnFilters = listOf(null, "pending", "approved", "rejected")

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VendorReturnsScreen(
    onNavigateBack: () -> Unit,
    viewModel: VendorReturnsViewModel = hiltViewModel(),
) {
    val returns by viewModel.returns.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val filter by viewModel.filter.collectAsState()
    val error by viewModel.error.collectAsState()
    var rejecting by remember { mutableStateOf<VendorReturnDto?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Returns", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        Column(Modifier.fillMaxSize().padding(padding)) {
            Row(
                modifier = Modifier.horizontalScroll(rememberScrollState()).padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                returnFilters.forEach { status ->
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
                isLoading && returns.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = diviPink)
                }
                returns.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Text("No return requests", color = Color.Gray)
                }
                else -> LazyColumn(
                    contentPadding = PaddingValues(12.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    items(returns, key = { it.id }) { ret ->
                        ReturnCard(ret, onApprove = { viewModel.approve(ret.id) }, onReject = { rejecting = ret })
                    }
                }
            }
        }
    }

    rejecting?.let { ret ->
        RejectDialog(
            ret = ret,
            onDismiss = { rejecting = null },
            onReject = { reason ->
                viewModel.reject(ret.id, reason)
                rejecting = null
            },
        )
    }
}

@Composable
private fun ReturnCard(ret: VendorReturnDto, onApprove: () -> Unit, onReject: () -> Unit) {
    // One merged node for the return's details; its buttons stay their own nodes.
    Card(Modifier.fillMaxWidth().semantics(mergeDescendants = true) {}) {
        Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(ret.orderNumber ?: ret.orderItemId, color = diviPink, fontWeight = FontWeight.Bold, fontSize = 13.sp)
                Text(
                    ret.status.replaceFirstChar { it.uppercase() },
                    color = when (ret.status) {
                        "approved" -> Color(0xFF2E7D32); "rejected" -> Color.Red
                        else -> Color(0xFFE65100)
                    },
                    fontSize = 12.sp, fontWeight = FontWeight.SemiBold,
                )
            }
            ret.productTitle?.let { Text(it, fontWeight = FontWeight.Medium) }
            ret.customerName?.let { Text("Customer: $it", color = Color.Gray, fontSize = 12.sp) }
            Text("Reason: ${ret.reason}", fontSize = 13.sp)
            ret.description?.let { Text(it, color = Color.Gray, fontSize = 12.sp) }
            ret.refundAmount?.let { Text("Refund: ${formatPrice(it)}", fontSize = 12.sp) }
            ret.rejectionReason?.let { Text("Rejected: $it", color = Color.Red, fontSize = 12.sp) }
            // Only a return still awaiting the vendor can be decided.
            if (ret.status == "pending") {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.padding(top = 6.dp)) {
                    Button(
                        onClick = onApprove,
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32)),
                    ) { Text("Approve") }
                    OutlinedButton(onClick = onReject) { Text("Reject") }
                }
            }
        }
    }
}

@Composable
private fun RejectDialog(ret: VendorReturnDto, onDismiss: () -> Unit, onReject: (String) -> Unit) {
    var reason by remember { mutableStateOf("") }
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text("Reject return") },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                ret.productTitle?.let { Text(it, fontWeight = FontWeight.Medium) }
                OutlinedTextField(reason, { reason = it }, label = { Text("Rejection reason") })
            }
        },
        confirmButton = {
            TextButton(onClick = { onReject(reason.trim()) }, enabled = reason.isNotBlank()) {
                Text("Reject", color = Color.Red)
            }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Cancel") } },
    )
}
