package com.allatix.app.ui.buyer.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@HiltViewModel
class ChatViewModel @Inject constructor(private val retrofit: Retrofit) : ViewModel() {
    private val chatApi = retrofit.create(ChatApi::class.java)

    private val _messages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val messages: StateFlow<List<ChatMessage>> = _messages.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    private var roomId: String? = null

    init { loadRoom() }

    fun loadRoom() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val resp = chatApi.getRoom()
                if (resp.isSuccessful) {
                    val data = resp.body()?.data
                    roomId = data?.room?.id
                    // A successful reply without data clears the list, while a failed reply keeps
                    // the previous messages and room id.
                    _messages.value = data?.messages ?: emptyList()
                    _error.value = null
                } else _error.value = "Could not load the chat: ${resp.message()}"
            } catch (e: Exception) { _error.value = "Could not load the chat: ${e.message}" }
            // Reached after success, an error status or a thrown exception alike.
            _isLoading.value = false
        }
    }

    fun send(text: String) {
        // Does nothing until loadRoom has stored a room id, so text sent before then is dropped
        // rather than queued.
        val rid = roomId ?: return
        viewModelScope.launch {
            try {
                val resp = chatApi.sendMessage(mapOf("room_id" to rid, "message" to text))
                if (resp.isSuccessful) {
                    val newMsgs = resp.body()?.data ?: emptyList()
                    _messages.value = _messages.value + newMsgs
                } else _error.value = "Message not sent: ${resp.message()}"
            } catch (e: Exception) { _error.value = "Message not sent: ${e.message}" }
        }
    }

    // Optional polling every 8 seconds
    fun startPolling() {
        viewModelScope.launch {
            while (true) {
                // Stops only when viewModelScope is cancelled. Each tick launches a separate
                // loadRoom coroutine without waiting for it.
                delay(8000)
                loadRoom()
            }
        }
    }
}
