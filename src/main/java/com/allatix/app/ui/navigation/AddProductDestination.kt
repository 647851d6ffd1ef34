/*
 * Shows the add-product screen as a navigation destination; both leaving by back and saving
 * successfully pop this entry off the stack.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.vendor.products.AddProductScreen

class AddProductDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        // The trailing Unit makes the lambda return Unit instead of popBackStack's Boolean result.
        val backButton = { navController.popBackStack(); Unit }
        AddProductScreen(
            onNavigateBack = backButton,
            onSuccess = backButton
        )
    }
}
