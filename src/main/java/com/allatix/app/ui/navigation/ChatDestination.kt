/*
 * Supplies the support chat destination. It is invoked with the animation scope and back-stack
 * entry, uses neither, and draws ChatScreen with a back action that pops the stack.
 */
package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.support.ChatScreen

/**
 * Destination content showing the support chat screen.
 */
internal class ChatDestination(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Keyed on navController so the same lambda survives recomposition. The popped-or-not
        // Boolean is discarded.
        val onBack = remember(navController) { { navController.popBackStack(); Unit } }
        // Going back from chat returns to whatever entry lies beneath it.
        ChatScreen(onBack)
    }
}
