/*
 * Shows the vendor earnings screen, whose only navigation action, back, pops this entry off the
 * stack.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.vendor.earnings.VendorEarningsScreen

class VendorEarningsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        // The Unit at the end makes the lambda return Unit rather than popBackStack's Boolean.
        VendorEarningsScreen(onNavigateBack = { navController.popBackStack(); Unit })
    }
}
