/*
 * Draws the buyer's wishlist from WishlistViewModel's uiState: a heading, the last action message
 * if any, then exactly one body chosen by the when below. Each row opens its product through
 * onProductClick with the product id. Its two buttons call moveToCart and removeItem; the view
 * model changes uiState and the screen recomposes from it. The order of the branches decides which
 * body wins when several flags hold at once.
 */
package com.allatix.app.ui.buyer.wishlist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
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
import com.allatix.app.ui.theme.bonnyFontFamily
import com.allatix.app.ui.theme.diviNavy
import com.allatix.app.ui.theme.diviPink
import com.allatix.app.ui.theme.interFontFamily

@Composable
fun WishlistScreen(
    onProductClick: (String) -> Unit,
    viewModel: WishlistViewModel = hiltViewModel(),
) {
    // state is a delegated local, so its properties can't be smart-cast; this is why the error
    // text below needs an elvis.
    val state by viewModel.uiState.collectAsState()

    Column(modifier = Modifier.fillMaxSize().background(Color(0xFFF9F9F9))) {
        Text(
            "My Wishlist",
            color = diviNavy,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = bonnyFontFamily,
            modifier = Modifier.padding(16.dp),
        )
        // Drawn above every body, including the spinner and error view, so a remove or move result
        // stays visible whatever is shown beneath it.
        state.message?.let {
            Text(it, color = Color(0xFF2E7D32), fontSize = 13.sp, fontFamily = interFontFamily, modifier = Modifier.padding(horizontal = 16.dp))
        }

        when {
            // Checked first: a retry sets isLoading and clears error, so the spinner replaces the
            // error view at once.
            state.isLoading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = diviPink)
            }
            // A failed reload keeps the previous items in state, but this branch still hides them.
            // A list of three products followed by a failed fetch shows only the error and RETRY.
            state.error != null -> Column(
                modifier = Modifier.fillMaxSize().padding(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The fallback only satisfies the type; this branch runs only with error non-null.
                Text(state.error ?: "", color = MaterialTheme.colorScheme.error, fontFamily = interFontFamily)
                Spacer(Modifier.height(16.dp))
                // loadWishlist is the whole retry: it clears error and fetches again.
                Button(
                    onClick = viewModel::loadWishlist,
                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                ) {
                    Text("RETRY", fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                }
            }
            // Also reached after the last product is removed, since removal filters the list in
            // place rather than fetching it again.
            state.items.isEmpty() -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Text("Your wishlist is empty", color = Color(0xFF999999), fontFamily = interFontFamily)
            }
            else -> LazyColumn(contentPadding = PaddingValues(horizontal = 16.dp)) {
                // Keyed by product id, so a row's remembered state follows its product when rows
                // above it are removed; two products sharing one id would make LazyColumn fail on
                // the repeated key.
                items(state.items, key = { it.id }) { product ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onProductClick(product.id) }
                            .padding(vertical = 12.dp),
                    ) {
                        // A fixed 80 by 100 dp block, because the placeholder has no size of its
                        // own.
                        ImagePlaceholder(Modifier.size(width = 80.dp, height = 100.dp))
                        Spacer(Modifier.width(12.dp))
                        // weight(1f) gives the text column all the width left after the 80 dp
                        // image and the 12 dp gap.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(product.title, fontSize = 14.sp, fontWeight = FontWeight.Medium, fontFamily = interFontFamily, maxLines = 2)
                            PriceTag(sellingPrice = product.sellingPrice, mrp = product.mrp, discount = product.discount)
                            Spacer(Modifier.height(8.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                // The whole product goes to moveToCart because the cart needs its
                                // title, first image and prices, not just the id.
                                Button(
                                    onClick = { viewModel.moveToCart(product) },
                                    shape = RoundedCornerShape(10.dp),
                                    colors = ButtonDefaults.buttonColors(containerColor = diviPink),
                                ) {
                                    Text("MOVE TO CART", fontSize = 12.sp, fontWeight = FontWeight.Bold, fontFamily = interFontFamily)
                                }
                                // The weighted spacer pushes the delete icon to the row's end.
                                Spacer(Modifier.weight(1f))
                                IconButton(onClick = { viewModel.removeItem(product.id) }) {
                                    Icon(Icons.Filled.Delete, contentDescription = "Remove from wishlist", tint = Color(0xFF999999))
                                }
                            }
                        }
                    }
                    // Drawn under every row, the last one included.
                    HorizontalDivider(color = Color(0xFFEEEEEE))
                }
            }
        }
    }
}
