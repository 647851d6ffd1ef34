/*
 * Shows a search box, two price-sort chips and a two-column grid of product cards, with the query,
 * results, loading flag and chosen sort all held in SearchViewModel. Typing is reported to
 * onQueryChange, the keyboard's Search action calls search(), and chip taps call setSort. On each
 * recomposition the screen builds the shown list from state.results and selectedSort. That list,
 * the query and isLoading then choose between the spinner, the empty message and the grid. Tapping
 * a card passes the product id to onProductClick.
 */
package com.allatix.app.ui.buyer.search

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.components.ProductCard
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily

/**
 * The chosen sort goes to the search endpoint; the screen keeps the results shown in that order.
 */
private val SORT_OPTIONS = listOf(
    "price_asc" to "Price: Low to High",
    "price_desc" to "Price: High to Low",
)

@Composable
fun SearchScreen(
    onProductClick: (String) -> Unit,
    viewModel: SearchViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // sortedBy and sortedByDescending return new lists, so state.results keeps its own order. Both
    // sorts are stable, so products with equal sellingPrice keep their relative order. Any other
    // selectedSort, including null, shows the list unchanged.
    val results = when (state.selectedSort) {
        "price_asc" -> state.results.sortedBy { it.sellingPrice }
        "price_desc" -> state.results.sortedByDescending { it.sellingPrice }
        else -> state.results
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9))) {
        // The keyboard shows a Search key because of ImeAction.Search, and pressing it calls
        // search() on the view model.
        OutlinedTextField(
            value = state.query,
            onValueChange = viewModel::onQueryChange,
            placeholder = { Text("Search products", fontFamily = interFontFamily) },
            leadingIcon = { Icon(Icons.Filled.Search, contentDescription = null) },
            modifier = Modifier.fillMaxWidth().padding(16.dp),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Search),
            keyboardActions = KeyboardActions(onSearch = { viewModel.search() }),
            shape = RoundedCornerShape(14.dp),
            colors = OutlinedTextFieldDefaults.colors(
                focusedBorderColor = diviPink,
                cursorColor = diviPink,
            ),
        )

        // Tapping the selected chip again goes back to the order the server gave.
        Row(
            modifier = Modifier.padding(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each pair is split into the key passed to setSort and the label shown on the chip.
            SORT_OPTIONS.forEach { (value, label) ->
                val selected = state.selectedSort == value
                FilterChip(
                    selected = selected,
                    onClick = { viewModel.setSort(if (selected) null else value) },
                    label = { Text(label, fontFamily = interFontFamily) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = diviPink,
                        selectedLabelColor = diviWhite,
                    ),
                )
            }
        }

        when {
            // isLoading is tested first, so the spinner replaces any earlier results while a
            // search runs.
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
            // The message needs a query of at least two characters. An empty result for "" or "a"
            // falls through to the grid, which then draws nothing.
            results.isEmpty() && state.query.length >= 2 -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No products found", color = Color(0xFF999999), fontFamily = interFontFamily)
            }
            else -> LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                contentPadding = PaddingValues(10.dp),
                modifier = Modifier.fillMaxSize(),
            ) {
                // items takes the sorted list, not state.results, and lays the cards out two per
                // row.
                items(results) { product ->
                    ProductCard(product, onClick = { onProductClick(product.id) })
                }
            }
        }
    }
}
