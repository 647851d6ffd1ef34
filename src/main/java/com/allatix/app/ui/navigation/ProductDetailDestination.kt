package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.product.ProductDetailScreen

/**
 * Destination content showing the product detail screen.
 */
internal class ProductDetailDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        val onCart = remember(navController) { { navController.navigate("cart"); Unit } }
        // This pushes another detail entry, so back returns to the previous product.
        val onProductClick = remember(navController) { { id: String -> navController.navigate(Routes.productDetail(id)); Unit } }
        ProductDetailScreen(onBack, onCart, onProductClick)
    }
}
