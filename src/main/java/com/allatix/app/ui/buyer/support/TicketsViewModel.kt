package com.allatix.app.ui.buyer.support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import retrofit2.Retrofit

@HiltViewModel
class TicketsViewModel @Inject constructor(private val retrofit: Retrofit) : ViewModel() {
    private val api = retrofit.create(TicketApi::class.java)

    private val _tickets = MutableStateFlow<List<TicketDto>>(emptyList())
    val tickets: StateFlow<List<TicketDto>> = _tickets.asStateFlow()

    private val _isLoading = MutableStateFlow(true)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    init { load() }

    fun load() {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val resp = api.list()
                // An error status keeps the current tickets, while a successful reply with null
                // data clears them.
                if (resp.isSuccessful) _tickets.value = resp.body()?.data ?: emptyList()
            } catch (e: Exception) { _error.value = "Could not load tickets: ${e.message}" }
            _isLoading.value = false
        }
    }

    fun create(subject: String, description: String, category: String, onDone: () -> Unit) {
        _error.value = null
        viewModelScope.launch {
            try {
                // Only a successful reply reloads and calls onDone; an error status or a thrown
                // exception keeps the form open with the error.
                val resp = api.create(mapOf("subject" to subject, "description" to description, "category" to category))
                // load runs in its own coroutine, so onDone fires before the refreshed list
                // arrives.
                if (resp.isSuccessful) { load(); onDone() } else _error.value = "Ticket not created: ${resp.message()}"
            } catch (e: Exception) { _error.value = "Ticket not created: ${e.message}" }
        }
    }
}
