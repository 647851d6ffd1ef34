/*
 * Builds the buyer's home feed: a brand header, a search bar that only navigates, and a
 * pull-to-refresh area below. That area shows one of three things: a centred spinner on the first
 * load, the error with a retry button, or a list of banners, categories and two product rows.
 * Empty sections are skipped, banner taps are routed by their link type, and both the pull gesture
 * and retry call refresh.
 */
package com.allatix.app.ui.buyer.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.allatix.app.data.remote.dto.BannerDto
import com.allatix.app.domain.model.Product
import com.allatix.app.ui.components.ImagePlaceholder
import com.allatix.app.ui.components.ProductCard
import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.interFontFamily
import com.allatix.app.ui.theme.telmaFontFamily

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun HomeScreen(
    onProductClick: (String) -> Unit,
    onCategoryClick: (String) -> Unit,
    onSearchClick: () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val state by viewModel.uiState.collectAsState()

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9))) {
        // Header: brand and a search bar that only opens the search screen
        Text(
            "divi",
            color = diviPink,
            fontSize = 32.sp,
            fontWeight = FontWeight.Black,
            fontFamily = telmaFontFamily,
            modifier = Modifier.padding(start = 16.dp, top = 16.dp),
        )
        // Modifier order matters here: the outer padding acts as margin, the background and click
        // area then cover the white pill, and the inner padding spaces the content inside it; the
        // row opens search and takes no typing.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .background(Color.White, RoundedCornerShape(14.dp))
                .clickable(onClick = onSearchClick)
                .padding(14.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(Icons.Filled.Search, contentDescription = null, tint = Color(0xFF999999))
            Spacer(Modifier.width(8.dp))
            Text("Search products", color = Color(0xFF999999), fontSize = 14.sp, fontFamily = interFontFamily)
        }

        // The spinner of the pull gesture shows only once something is on screen; the first load
        // has its own centred spinner below.
        val hasContent = state.banners.isNotEmpty() || state.categories.isNotEmpty() ||
            state.trendingProducts.isNotEmpty() || state.newArrivals.isNotEmpty()
        // Example: a first load with nothing shown gives isRefreshing false and the centred
        // spinner instead; pulling on a loaded feed sets isLoading with content present, so the
        // pull spinner shows.
        PullToRefreshBox(
            isRefreshing = state.isLoading && hasContent,
            onRefresh = viewModel::refresh,
            modifier = Modifier.fillMaxSize(),
        ) {
            when {
                // This branch is checked before the error one, so a reload from the error screen,
                // with nothing else shown, swaps the error for this spinner while isLoading holds.
                state.isLoading && !hasContent -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(color = diviPink)
                }
                // The error is set only when both product lists failed; it is shown with a retry.
                state.error != null -> LazyColumn(
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(32.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The error sits in a LazyColumn rather than a plain Column so the pull
                    // gesture still has scrollable content to act on.
                    item {
                        // state is a delegated property, so state.error cannot be smart-cast to
                        // non-null inside this lambda; the elvis supplies a String.
                        Text(state.error ?: "", color = MaterialTheme.colorScheme.error, fontSize = 14.sp, fontFamily = interFontFamily)
                        Spacer(Modifier.height(16.dp))
                        Button(
                            onClick = viewModel::refresh,
                            shape = RoundedCornerShape(14.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                        ) {
                            Text("RETRY", fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                        }
                    }
                }
                else -> LazyColumn(modifier = Modifier.fillMaxSize()) {
                    // Each section is added only when its list is non-empty; banners have no
                    // heading, categories and products do.
                    if (state.banners.isNotEmpty()) {
                        item {
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // Banners are keyed by id; each tap hands the banner and both
                                // navigation callbacks to onBannerClick.
                                items(state.banners, key = { it.id }) { banner ->
                                    ImagePlaceholder(
                                        Modifier
                                            .size(width = 280.dp, height = 140.dp)
                                            .clickable { onBannerClick(banner, onProductClick, onCategoryClick) }
                                    )
                                }
                            }
                        }
                    }
                    if (state.categories.isNotEmpty()) {
                        item { SectionTitle("Categories") }
                        item {
                            LazyRow(
                                contentPadding = PaddingValues(horizontal = 16.dp),
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                            ) {
                                // A category tap passes category.id, while a category banner
                                // passes its linkValue; both go to onCategoryClick.
                                items(state.categories, key = { it.id }) { category ->
                                    Column(
                                        modifier = Modifier.clickable { onCategoryClick(category.id) },
                                        horizontalAlignment = Alignment.CenterHorizontally,
                                    ) {
                                        Box(Modifier.size(64.dp).background(Color(0xFFF3E5EC), CircleShape))
                                        Spacer(Modifier.height(4.dp))
                                        Text(category.name, color = diviNavy, fontSize = 12.sp, fontFamily = interFontFamily)
                                    }
                                }
                            }
                        }
                    }
                    // Each call adds a heading item and a row item, or nothing when its list is
                    // empty.
                    productSection("Trending Now", state.trendingProducts, onProductClick)
                    productSection("New Arrivals", state.newArrivals, onProductClick)
                    // Bottom spacing so the last row does not end at the screen edge.
                    item { Spacer(Modifier.height(24.dp)) }
                }
            }
        }
    }
}

// A banner opens what its link names; other link types (or none) do nothing.
private fun onBannerClick(banner: BannerDto, onProductClick: (String) -> Unit, onCategoryClick: (String) -> Unit) {
    // A missing linkValue ends the handler before the type is read, so a typed link without a
    // value does nothing.
    val value = banner.linkValue ?: return
    when (banner.linkType) {
        "product" -> onProductClick(value)
        "category" -> onCategoryClick(value)
    }
}

/**
 * Not composable itself: as a LazyListScope extension it adds items to the caller's list, whose
 * contents compose lazily.
 */
private fun LazyListScope.productSection(
    title: String,
    products: List<Product>,
    onProductClick: (String) -> Unit,
) {
    // A section whose request failed (or came back empty) is left out.
    if (products.isEmpty()) return
    item { SectionTitle(title) }
    item {
        LazyRow(
            contentPadding = PaddingValues(horizontal = 10.dp),
        ) {
            // Keys need only be unique within one LazyRow, so the same product may appear in both
            // Trending Now and New Arrivals.
            items(products, key = { it.id }) { product ->
                ProductCard(product, onClick = { onProductClick(product.id) }, modifier = Modifier.width(160.dp))
            }
        }
    }
}

/**
 * Section heading in the brand font, indented 16 dp with extra space above to separate sections.
 */
@Composable
private fun SectionTitle(title: String) {
    Text(
        title,
        color = diviNavy,
        fontSize = 18.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = bonnyFontFamily,
        modifier = Modifier.padding(start = 16.dp, top = 20.dp, bottom = 8.dp),
    )
}
