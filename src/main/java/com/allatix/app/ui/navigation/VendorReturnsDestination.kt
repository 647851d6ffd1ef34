/*
 * Shows the vendor returns screen, whose only navigation action, back, pops this entry off the
 * stack.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.vendor.returns.VendorReturnsScreen

class VendorReturnsDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        // The closing Unit makes the callback return Unit rather than popBackStack's Boolean.
        VendorReturnsScreen(onNavigateBack = { navController.popBackStack(); Unit })
    }
}
