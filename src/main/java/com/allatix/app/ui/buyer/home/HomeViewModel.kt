/*
 * Fetches banners, categories, trending products and new arrivals from ProductRepository and
 * publishes them as one HomeUiState stream. A load starts in init and again on refresh. Each run
 * marks loading, fetches the four lists, then writes them all in one update.
 */
package com.allatix.app.ui.buyer.home

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.allatix.app.data.repository.ProductRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class HomeViewModel @Inject constructor(
    private val productRepository: ProductRepository,
) : ViewModel() {

    /**
     * The UI only reads the read-only uiState view of this flow.
     */
    private val _uiState = MutableStateFlow(HomeUiState())
    val uiState: StateFlow<HomeUiState> = _uiState.asStateFlow()

    init {
        loadHomeData()
    }

    fun loadHomeData() {
        viewModelScope.launch {
            _uiState.update { it.copy(isLoading = true, error = null) }

            // These run one after another in one coroutine, so a load takes the sum of the four
            // calls.
            val bannersResult = productRepository.getBanners()
            val categoriesResult = productRepository.getCategories()
            val trendingResult = productRepository.getTrendingProducts()
            val newArrivalsResult = productRepository.getNewArrivals()

            _uiState.update {
                it.copy(
                    isLoading = false,
                    banners = bannersResult.getOrElse { emptyList() },
                    categories = categoriesResult.getOrElse { emptyList() },
                    trendingProducts = trendingResult.getOrElse { emptyList() },
                    newArrivals = newArrivalsResult.getOrElse { emptyList() },
                    error = if (trendingResult.isFailure && newArrivalsResult.isFailure)
                        "Failed to load. Pull down to retry." else null,
                )
            }
        }
    }

    fun refresh() = loadHomeData()
}
