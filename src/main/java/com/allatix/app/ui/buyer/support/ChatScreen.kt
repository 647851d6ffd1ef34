/*
 * Runs the live support chat: it collects messages, the loading flag and the error from
 * ChatViewModel, starts the view model's polling once, and passes typed text to send. The input
 * text belongs to the screen and survives configuration changes; the message list comes only from
 * the view model. Whenever the number of messages changes, the list scrolls to the newest one.
 * Each message is drawn by MessageBubble, aligned by who sent it.
 */
package com.allatix.app.ui.buyer.support

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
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
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ChatScreen(
    onBack: () -> Unit,
    viewModel: ChatViewModel = hiltViewModel(),
) {
    val messages by viewModel.messages.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    // rememberSaveable keeps a half-typed message across rotation. It is the only state the screen
    // owns itself.
    var text by rememberSaveable { mutableStateOf("") }
    val listState = rememberLazyListState()

    // Keyed on the ViewModel, so the polling loop starts once per chat and ends with its scope.
    LaunchedEffect(viewModel) { viewModel.startPolling() }
    // Keyed on the count, this effect reruns when messages are added or removed, so a poll that
    // returns the same number of messages does not scroll. A scroll still running is cancelled if
    // the count changes again.
    LaunchedEffect(messages.size) {
        if (messages.isNotEmpty()) listState.animateScrollToItem(messages.lastIndex)
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Live Chat", fontWeight = FontWeight.Bold, color = diviNavy) },
                navigationIcon = {
                    IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back") }
                },
            )
        },
        bottomBar = {
            // A failed load or send is named above the input.
            Column {
                // This line shows only while error is non-null; nothing on this screen resets it.
                error?.let { Text(it, color = MaterialTheme.colorScheme.error, fontSize = 13.sp, modifier = Modifier.padding(horizontal = 16.dp)) }
                Row(Modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    OutlinedTextField(
                        value = text,
                        onValueChange = { text = it },
                        placeholder = { Text("Type a message") },
                        modifier = Modifier.weight(1f),
                        shape = RoundedCornerShape(24.dp),
                        colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = diviPink, cursorColor = diviPink),
                    )
                    // The field is cleared right after send is called, before any result comes
                    // back, so a failed send leaves the input empty and only the error line
                    // reports it.
                    IconButton(
                        onClick = {
                            viewModel.send(text.trim())
                            text = ""
                        },
                        enabled = text.isNotBlank(),
                    ) {
                        // The tint uses the same isNotBlank test as enabled, so grey means the
                        // button cannot be tapped. Text made only of whitespace counts as blank.
                        Icon(Icons.AutoMirrored.Filled.Send, contentDescription = "Send", tint = if (text.isNotBlank()) diviPink else Color.Gray)
                    }
                }
            }
        },
        containerColor = Color(0xFFF9F9F9),
    ) { padding ->
        if (isLoading && messages.isEmpty()) {
            // The spinner appears only before the first messages arrive. Later loads keep the
            // existing list on screen.
            Box(Modifier.fillMaxSize().padding(padding), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
        } else {
            LazyColumn(
                modifier = Modifier.fillMaxSize().padding(padding),
                state = listState,
                contentPadding = PaddingValues(12.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                // Using each message id as its key keeps item state tied to the message as the
                // list grows. Ids must be unique within the list, because LazyColumn rejects
                // duplicate keys.
                items(messages, key = { it.id }) { msg -> MessageBubble(msg) }
            }
        }
    }
}

/**
 * Draws one message, capped at 280 dp wide, with a name line above messages not sent by the buyer.
 */
@Composable
private fun MessageBubble(msg: ChatMessage) {
    // The buyer's own messages sit on the right; support and bot replies on the left.
    val mine = msg.senderRole == "buyer"
    Column(Modifier.fillMaxWidth(), horizontalAlignment = if (mine) Alignment.End else Alignment.Start) {
        if (!mine) {
            // The name is senderName when set, else "Assistant" when isBot is true, else
            // "Support"; a null isBot counts as not a bot.
            Text(msg.senderName ?: if (msg.isBot == true) "Assistant" else "Support", fontSize = 11.sp, color = Color.Gray)
        }
        Text(
            msg.message,
            color = if (mine) diviWhite else diviNavy,
            fontSize = 14.sp,
            modifier = Modifier
                .widthIn(max = 280.dp)
                .background(if (mine) diviPink else Color(0xFFEDEDED), RoundedCornerShape(14.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp),
        )
    }
}
