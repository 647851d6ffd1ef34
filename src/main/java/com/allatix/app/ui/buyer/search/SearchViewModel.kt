/*
 * Keeps the search screen state in a StateFlow and runs product searches through the repository.
 * Typing updates the query and, from two characters on, starts a search after a 400 ms pause.
 * Choosing a sort searches at once. Each search cancels the previous request, so only the newest
 * one writes results.
 */
package com.allatix.app.ui.buyer.search

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.ProductRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class SearchViewModel @Inject constructor(
    private val productRepository: ProductRepository
) : ViewModel() {
    private val _uiState = MutableStateFlow(SearchUiState())
    val uiState: StateFlow<SearchUiState> = _uiState.asStateFlow()

    private var searchJob: Job? = null
    private var requestJob: Job? = null

    fun onQueryChange(query: String) {
        _uiState.update { it.copy(query = query) }
        searchJob?.cancel()
        // A one-character query updates state but starts no search, and any pending debounced
        // search has already been cancelled.
        if (query.length >= 2) {
            // Debounce typing before searching
            searchJob = viewModelScope.launch {
                delay(400)
                search()
            }
        }
    }

    fun search() {
        val q = _uiState.value.query
        // With a blank query, setSort only stores the sort and does not search.
        if (q.isBlank()) return
        // A newer search cancels the request in flight, so its results never replace the newer ones.
        requestJob?.cancel()
        requestJob = viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true) }
            val result = productRepository.searchProducts(q, sort = _uiState.value.selectedSort)
            // If a newer search cancelled this job while the repository call ran, this stops
            // before any state is written.
            ensureActive()
            result.onSuccess { products ->
                _uiState.update { it.copy(results = products, isLoading = false) }
            }.onFailure {
                // On failure, the earlier results stay in place and only the loading flag is
                // cleared.
                _uiState.update { it.copy(isLoading = false) }
            }
        }
    }

    fun setSort(sort: String?) {
        _uiState.update { it.copy(selectedSort = sort) }
        search()
    }
}
