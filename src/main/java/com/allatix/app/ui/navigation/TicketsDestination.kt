package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.support.TicketsScreen

/**
 * Destination content showing the support tickets screen.
 */
internal class TicketsDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Leaves the tickets screen by popping this entry. If nothing can be popped, the call
        // returns false and that is ignored.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        TicketsScreen(onBack)
    }
}
