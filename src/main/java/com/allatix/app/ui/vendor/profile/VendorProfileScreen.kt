package com.allatix.app.ui.vendor.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviPink
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun VendorProfileScreen(
    onBack: () -> Unit,
    onLogout: () -> Unit,
    viewModel: VendorProfileViewModel = hiltViewModel(),
) {
    val vendor by viewModel.vendor.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val message by viewModel.message.collectAsState()
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val authRepository = remember {
        EntryPointAccessors.fromApplication(context.applicationContext, VendorSessionEntryPoint::class.java).authRepository()
    }
    var loggingOut by remember { mutableStateOf(false) }
    var logoutError by remember { mutableStateOf<String?>(null) }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Store Profile", fontWeight = FontWeight.Bold) },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                    }
                },
            )
        },
    ) { padding ->
        val v = vendor
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            if (v == null) {
                Box(Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                    if (isLoading) CircularProgressIndicator(color = diviPink) else Text("Profile not available", color = Color.Gray)
                }
            } else {
                Card(Modifier.fillMaxWidth()) {
                    VendorProfileCardContent(v)
                }
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(16.dp)) {
                        v.ownerName?.let { ProfileRow("Owner", it) }
                        v.phone?.let { ProfileRow("Phone", it) }
                        v.email?.let { ProfileRow("Email", it) }
                        v.gst?.let { ProfileRow("GST", it) }
                    }
                }
                // Keyed on the vendor id, so the form starts from the loaded store name.
                var storeName by rememberSaveable(v.id) { mutableStateOf(v.storeName) }
                var storeDescription by rememberSaveable(v.id) { mutableStateOf("") }
                Text("Update Store", fontWeight = FontWeight.Bold)
                OutlinedTextField(
                    storeName, { storeName = it },
                    label = { Text("Store Name") }, singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    storeDescription, { storeDescription = it },
                    label = { Text("Store Description") }, modifier = Modifier.fillMaxWidth(),
                )
                Button(
                    onClick = { viewModel.updateProfile(storeName.trim(), storeDescription.trim()) },
                    enabled = storeName.isNotBlank(),
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) { Text("Save Profile") }
            }
            message?.let { Text(it, color = Color(0xFF2E7D32)) }

            OutlinedButton(
                onClick = {
                    loggingOut = true
                    scope.launch(Dispatchers.Main) {
                        // The stored token and role are cleared before leaving, also when the
                        // server call fails; only a failed clear stays here with its message.
                        runCatching { authRepository.logout() }
                            .onSuccess { onLogout() }
                            .onFailure { loggingOut = false; logoutError = "Logout failed: ${it.message}" }
                    }
                },
                enabled = !loggingOut,
                modifier = Modifier.fillMaxWidth(),
            ) {
                Icon(Icons.AutoMirrored.Filled.Logout, contentDescription = null, tint = Color.Red)
                Text("  Logout", color = Color.Red)
            }
            logoutError?.let { Text(it, color = Color.Red) }
        }
    }
}
