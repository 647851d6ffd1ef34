package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.vendor.dashboard.VendorDashboardScreen

/**
 * Destination content showing the vendor dashboard screen.
 */
internal class VendorDashboardDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Each route string must match a destination registered on navController, or navigate
        // throws.
        val onAddProduct = remember(navController) { { navController.navigate("vendor/add-product"); Unit } }
        val onOrders = remember(navController) { { navController.navigate("vendor/orders"); Unit } }
        val onProducts = remember(navController) { { navController.navigate("vendor/products"); Unit } }
        // Arguments go by position. Swapping two of these callbacks would still compile but open the wrong
        // screen.
        VendorDashboardScreen(
            onAddProduct,
            onOrders,
            onProducts
        )
    }
}
