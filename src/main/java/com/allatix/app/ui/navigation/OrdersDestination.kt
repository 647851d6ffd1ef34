package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.orders.OrdersScreen

/**
 * Destination content showing the buyer's orders screen.
 */
internal class OrdersDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // The Boolean from popBackStack is dropped so the callback's type is () -> Unit.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        val onOrderClick = remember { { _: String -> Unit } }
        // Arguments are positional, so their order must match OrdersScreen.
        OrdersScreen(onBack, onOrderClick)
    }
}
