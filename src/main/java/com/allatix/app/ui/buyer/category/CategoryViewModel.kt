/*
 * Loads paginated products for the category slug from the navigation arguments and publishes them
 * as a StateFlow of CategoryUiState. Every entry point (init, loadNextPage, setSort, refresh) goes
 * through loadProducts, which cancels the running load first, so only one request writes state at
 * a time. Page 1 replaces the list; later pages append to it.
 */
package com.allatix.app.ui.buyer.category

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.ProductRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val productRepository: ProductRepository
) : ViewModel() {

    /**
     * Throws IllegalStateException during construction if the navigation arguments have no "slug"
     * entry.
     */
    private val slug: String = checkNotNull(savedStateHandle["slug"])

    private val _uiState = MutableStateFlow(CategoryUiState(categorySlug = slug))
    val uiState: StateFlow<CategoryUiState> = _uiState.asStateFlow()

    private var loadJob: Job? = null

    init {
        loadProducts()
    }

    fun loadProducts(page: Int = 1) {
        // A new load (sort, refresh, next page) cancels the one in flight, so its stale result is
        // never applied.
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            // Page 1 shows the main loader and clears an old error; later pages only raise
            // isLoadingMore, leaving the list visible.
            if (page == 1) {
                _uiState.update { it.copy(isLoading = true, error = null) }
            } else {
                _uiState.update { it.copy(isLoadingMore = true) }
            }

            // The sort is read from state at request time, so setSort must store selectedSort
            // before calling loadProducts.
            val result = productRepository.getProducts(
                page = page,
                category = slug,
                sort = _uiState.value.selectedSort
            )
            // The repository's runCatching also catches the cancellation; drop a cancelled result.
            ensureActive()

            // For example, loading page 3 with 20 items appends them to the list already shown and
            // keeps hasMorePages true.
            result.onSuccess { products ->
                _uiState.update { state ->
                    state.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        products = if (page == 1) products else state.products + products,
                        currentPage = page,
                        // A full page of 20 suggests more results may follow
                        hasMorePages = products.size >= 20
                    )
                }
            }.onFailure { error ->
                _uiState.update {
                    // A failure leaves products, currentPage and hasMorePages unchanged, so a
                    // failed next page can be requested again.
                    it.copy(
                        isLoading = false,
                        isLoadingMore = false,
                        error = error.message
                    )
                }
            }
        }
    }

    fun loadNextPage() {
        val state = _uiState.value
        // Skips the call while a next page is loading, and stops once a short page has cleared
        // hasMorePages.
        if (!state.isLoadingMore && state.hasMorePages) {
            loadProducts(state.currentPage + 1)
        }
    }

    fun setSort(sort: String?) {
        // Selecting the active sort again clears it
        val newSort = if (_uiState.value.selectedSort == sort) null else sort
        _uiState.update { it.copy(selectedSort = newSort) }
        loadProducts(page = 1)
    }

    fun refresh() {
        loadProducts(page = 1)
    }
}
