/*
 * Shows the vendor orders screen and maps its actions to navigation: back pops the stack, an order
 * tap opens that order's detail route, and returns opens the returns list.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.vendor.orders.VendorOrdersScreen

class VendorOrdersDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        VendorOrdersScreen(
            onNavigateBack = { navController.popBackStack(); Unit },
            onOrderClick = { id -> navController.navigate(Routes.vendorOrderDetail(id)) },
            onReturns = { navController.navigate(Routes.VENDOR_RETURNS) }
        )
    }
}
