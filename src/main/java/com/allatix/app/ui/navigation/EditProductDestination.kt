/*
 * Shows the edit-product screen as a navigation destination; both cancelling and a successful save
 * pop this entry off the stack.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.vendor.products.EditProductScreen

class EditProductDestination(private val navController: NavHostController) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    operator fun invoke(backStackEntry: NavBackStackEntry) {
        // One shared callback keeps the back and success exits identical; the trailing Unit
        // discards the Boolean from popBackStack.
        val onDone = { navController.popBackStack(); Unit }
        EditProductScreen(
            onNavigateBack = onDone,
            onSuccess = onDone
        )
    }
}
