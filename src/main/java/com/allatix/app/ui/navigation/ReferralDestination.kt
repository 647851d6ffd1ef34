package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.referral.ReferralScreen

/**
 * Destination content showing the referral screen.
 */
internal class ReferralDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Remembered per navController, so ReferralScreen gets the same callback instance across
        // recompositions.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        ReferralScreen(onBack)
    }
}
