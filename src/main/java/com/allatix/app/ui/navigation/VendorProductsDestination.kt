/*
 * Shows the vendor product list and routes back to a stack pop, add to the add-product route, and
 * edit to a route built from the chosen product's id.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.vendor.products.VendorProductsScreen

class VendorProductsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        VendorProductsScreen(
            onNavigateBack = { navController.popBackStack(); Unit },
            onAddProduct = { navController.navigate("vendor/add-product") },
            onEditProduct = { id -> navController.navigate(Routes.vendorEditProduct(id)) }
        )
    }
}
