/*
 * Lists one category's products in a two-column grid under a row of sort chips, asking for further
 * pages as the user scrolls. The grid's layout info feeds a derived end-of-list flag, and its
 * turning true calls loadNextPage; a change of selectedSort scrolls the grid back to the top.
 * isLoading replaces the grid with a centred spinner, while isLoadingMore only adds a full-width
 * spinner after the last product.
 */
package com.allatix.app.ui.buyer.category

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.ui.components.ProductCard
import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily

/** Sort values sent to the products endpoint, with their chip labels. */
private val SORT_OPTIONS = listOf(
    "price_asc" to "Price: Low to High",
    "price_desc" to "Price: High to Low",
    "newest" to "Newest",
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CategoryScreen(
    onNavigateBack: () -> Unit,
    onNavigateToProduct: (String) -> Unit,
    viewModel: CategoryViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()
    // The grid state is created here rather than inside the grid because the end check and the
    // sort effect below both read or move it.
    val gridState = rememberLazyGridState()

    // True while the last item of the grid is on screen; the next page is asked for each time it
    // becomes true. loadNextPage itself skips when no more pages are expected.
    val atEnd by remember {
        // derivedStateOf turns layout info, which changes on every scroll frame, into a boolean
        // that notifies readers only when it flips. Example: with 20 products the last index is
        // 19, so the flag turns true once item 19 is visible; while the loading-more spinner is
        // shown it counts as an item too, making 21. An empty grid gives false, so nothing is
        // asked for before something is shown.
        derivedStateOf {
            val info = gridState.layoutInfo
            info.totalItemsCount > 0 && (info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - 1
        }
    }
    // Keyed on the flag, the effect restarts on each flip and calls loadNextPage only on the flip
    // to true.
    LaunchedEffect(atEnd) {
        if (atEnd) viewModel.loadNextPage()
    }
    // A new sort reloads page 1, which is shown from its top.
    LaunchedEffect(state.selectedSort) {
        // This also runs on the first composition, when the grid is already at its top.
        gridState.scrollToItem(0)
    }

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9))) {
        TopAppBar(
            title = {
                Text(
                    state.categorySlug.replace("-", " ").replaceFirstChar { it.uppercase() },
                    color = diviNavy,
                    fontWeight = FontWeight.Bold,
                    fontFamily = bonnyFontFamily,
                )
            },
            navigationIcon = {
                IconButton(onClick = onNavigateBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            },
        )

        // Tapping the selected chip again clears the sort (CategoryViewModel.setSort toggles).
        LazyRow(
            contentPadding = PaddingValues(horizontal = 16.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Each pair is destructured: the first part is sent to setSort and compared with
            // selectedSort, the second is only shown.
            items(SORT_OPTIONS) { (value, label) ->
                FilterChip(
                    selected = state.selectedSort == value,
                    onClick = { viewModel.setSort(value) },
                    label = { Text(label, fontFamily = interFontFamily) },
                    colors = FilterChipDefaults.filterChipColors(
                        selectedContainerColor = diviPink,
                        selectedLabelColor = diviWhite,
                    ),
                )
            }
        }

        // The error shows above whatever follows, so it can appear together with listed products;
        // with no products and an error, the else branch below draws an empty grid under it.
        state.error?.let { err ->
            Text(
                err,
                color = MaterialTheme.colorScheme.error,
                fontSize = 13.sp,
                fontFamily = interFontFamily,
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
            )
        }

        if (state.isLoading) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
        } else if (state.products.isEmpty() && state.error == null) {
            Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("No products found", color = Color(0xFF999999), fontFamily = interFontFamily)
            }
        } else {
            // The test tag lets UI tests find the product grid.
            LazyVerticalGrid(
                columns = GridCells.Fixed(2),
                state = gridState,
                contentPadding = PaddingValues(10.dp),
                modifier = Modifier.fillMaxSize().testTag("category_products"),
            ) {
                items(state.products) { product ->
                    ProductCard(product, onClick = { onNavigateToProduct(product.id) })
                }
                if (state.isLoadingMore) {
                    // maxLineSpan makes the spinner take a whole row, so it is centred across both
                    // columns instead of sitting in one cell.
                    item(span = { GridItemSpan(maxLineSpan) }) {
                        Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                            CircularProgressIndicator(color = diviPink)
                        }
                    }
                }
            }
        }
    }
}
