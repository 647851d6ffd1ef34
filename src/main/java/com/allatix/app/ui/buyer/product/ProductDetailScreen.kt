/*
 * Shows one product from ProductDetailViewModel state and sends the buyer's choices back to it. A
 * top bar with back and cart icons is always shown. Beneath it the state picks one of three
 * bodies: a spinner, an error with a retry, or a scrolling page. The page holds an image pager,
 * brand, title, rating, price, size and colour chips, the cart buttons and their result message,
 * description, seller and a row of similar products. Chip taps go to selectSize and selectColor
 * and the add button to addToCart, which reports through cartMessage; tapping a similar product
 * passes its id to onProductClick.
 */
package com.allatix.app.ui.buyer.product

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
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
import com.allatix.app.ui.components.ImagePlaceholder
import com.allatix.app.ui.components.PriceTag
import com.allatix.app.ui.components.ProductCard
import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.diviWhite
import com.allatix.app.ui.theme.interFontFamily

/**
 * onCart serves both the top bar icon and the GO TO CART button; the ViewModel comes from Hilt
 * unless one is passed in.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProductDetailScreen(
    onBack: () -> Unit,
    onCart: () -> Unit,
    onProductClick: (String) -> Unit,
    viewModel: ProductDetailViewModel = hiltViewModel(),
) {
    // Every state update from the ViewModel recomposes the whole page.
    val state by viewModel.uiState.collectAsState()

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9))) {
        // The title slot is left empty, so the bar holds only the back and cart icons.
        TopAppBar(
            title = {},
            navigationIcon = {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Back")
                }
            },
            actions = {
                IconButton(onClick = onCart) {
                    Icon(Icons.Filled.ShoppingCart, contentDescription = "Cart", tint = diviNavy)
                }
            },
        )

        // The product is copied to a local so the branches below can smart-cast it. state is a
        // delegated property, and its product cannot be smart-cast directly.
        val product = state.product
        when {
            // Loading is checked first, so a retry replaces the page with the spinner even when a
            // product is already held.
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
            // Not loading and no product means the load failed; the error text from the state sits
            // above the retry button.
            product == null -> Column(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(state.error ?: "", color = MaterialTheme.colorScheme.error, fontFamily = interFontFamily)
                Spacer(Modifier.height(16.dp))
                // Retry runs the whole load again, the product first and then the similar
                // products.
                Button(
                    onClick = viewModel::loadProduct,
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    Text("RETRY", fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                }
            }
            else -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {
                // One placeholder page per picture URL (at least one page when there are none)
                val pagerState = rememberPagerState { product.images.size.coerceAtLeast(1) }
                // Each page shows the same placeholder and ignores its page index; the pager has a
                // fixed height of 360 dp.
                HorizontalPager(state = pagerState, modifier = Modifier.fillMaxWidth().height(360.dp)) {
                    ImagePlaceholder(Modifier.fillMaxSize().padding(horizontal = 16.dp))
                }

                Column(modifier = Modifier.padding(16.dp)) {
                    // Brand, rating, description and seller are each optional and are drawn only
                    // when non-null.
                    product.brand?.let {
                        Text(it, color = Color(0xFF999999), fontSize = 13.sp, fontFamily = interFontFamily)
                    }
                    Text(
                        product.title,
                        color = diviNavy,
                        fontSize = 20.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = bonnyFontFamily,
                    )
                    // The rating is shown to one decimal place, e.g. 4.36 with 12 reviews reads "★
                    // 4.4 (12 reviews)". String.format follows the device's default locale.
                    product.rating?.let {
                        Text(
                            "★ %.1f (%d reviews)".format(it, product.reviewCount),
                            color = Color(0xFF78767D),
                            fontSize = 12.sp,
                            fontFamily = interFontFamily,
                        )
                    }
                    Spacer(Modifier.height(8.dp))
                    PriceTag(sellingPrice = product.sellingPrice, mrp = product.mrp, discount = product.discount)

                    // Chips appear only for products that have sizes or colours, which are the
                    // same conditions under which addToCart requires a choice.
                    if (product.sizes.isNotEmpty()) {
                        OptionChips("Size", product.sizes, state.selectedSize, viewModel::selectSize)
                    }
                    if (product.colors.isNotEmpty()) {
                        OptionChips("Colour", product.colors, state.selectedColor, viewModel::selectColor)
                    }

                    Spacer(Modifier.height(16.dp))
                    // The two buttons share the row equally by weight.
                    Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                        OutlinedButton(
                            onClick = onCart,
                            modifier = Modifier.weight(1f).height(52.dp),
                            shape = RoundedCornerShape(14.dp),
                        ) {
                            Text("GO TO CART", color = diviNavy, fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                        }
                        // Disabled while a request runs or when stock is zero or less. During a
                        // request the button shows a small spinner, otherwise its label, which
                        // reads OUT OF STOCK whenever stock is not positive.
                        Button(
                            onClick = viewModel::addToCart,
                            modifier = Modifier.weight(1f).height(52.dp),
                            enabled = !state.isAddingToCart && product.stock > 0,
                            shape = RoundedCornerShape(14.dp),
                            colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                        ) {
                            if (state.isAddingToCart) {
                                CircularProgressIndicator(modifier = Modifier.size(22.dp), color = diviWhite, strokeWidth = 2.dp)
                            } else {
                                Text(
                                    if (product.stock > 0) "ADD TO CART" else "OUT OF STOCK",
                                    fontWeight = FontWeight.Bold,
                                    fontFamily = interFontFamily,
                                )
                            }
                        }
                    }
                    // The outcome of the last add-to-cart attempt
                    state.cartMessage?.let { msg ->
                        Spacer(Modifier.height(8.dp))
                        // Only the exact success text set by addToCart, "Added to cart", is shown
                        // in green. Validation prompts and failures use the error colour, so the
                        // two strings must stay identical for success to show green.
                        Text(
                            msg,
                            color = if (msg == "Added to cart") Color(0xFF2E7D32) else MaterialTheme.colorScheme.error,
                            fontSize = 13.sp,
                            fontFamily = interFontFamily,
                        )
                    }

                    product.description?.let {
                        Spacer(Modifier.height(16.dp))
                        Text("Description", color = diviNavy, fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                        Spacer(Modifier.height(4.dp))
                        Text(it, color = Color(0xFF555555), fontSize = 14.sp, fontFamily = interFontFamily)
                    }
                    product.vendorName?.let {
                        Spacer(Modifier.height(8.dp))
                        Text("Sold by $it", color = Color(0xFF78767D), fontSize = 12.sp, fontFamily = interFontFamily)
                    }
                }

                // The heading and row are skipped when the list is empty, which is also the case
                // after a failed similar-products load.
                if (state.similarProducts.isNotEmpty()) {
                    Text(
                        "Similar Products",
                        color = diviNavy,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = bonnyFontFamily,
                        modifier = Modifier.padding(horizontal = 16.dp),
                    )
                    LazyRow(contentPadding = PaddingValues(horizontal = 10.dp, vertical = 8.dp)) {
                        // Each card has a fixed width of 150 dp. A tap hands that product's id to
                        // the caller rather than changing this screen.
                        items(state.similarProducts) { similar ->
                            ProductCard(similar, onClick = { onProductClick(similar.id) }, modifier = Modifier.width(150.dp))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws a title and a horizontally scrolling row of chips into the caller's column, one chip per
 * option. Tapping any chip reports that option, even the one already selected.
 */
@Composable
private fun OptionChips(
    title: String,
    options: List<String>,
    selected: String?,
    onSelect: (String) -> Unit,
) {
    Spacer(Modifier.height(16.dp))
    Text(title, color = diviNavy, fontWeight = FontWeight.SemiBold, fontFamily = interFontFamily)
    // A Row does not wrap, so horizontal scrolling is what keeps long option lists reachable.
    Row(
        modifier = Modifier.horizontalScroll(rememberScrollState()),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // A chip is selected when its text equals the current selection; with a null selection no
        // chip is.
        options.forEach { option ->
            FilterChip(
                selected = option == selected,
                onClick = { onSelect(option) },
                label = { Text(option, fontFamily = interFontFamily) },
                colors = FilterChipDefaults.filterChipColors(
                    selectedContainerColor = diviPink,
                    selectedLabelColor = diviWhite,
                ),
            )
        }
    }
}
