/*
 * Shows the login screen and, after a successful login, sends vendors to their dashboard and
 * everyone else to home.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import com.allatix.app.ui.auth.LoginScreen

class LoginDestination(
    private val isVendor: Boolean,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(@Suppress("UNUSED_PARAMETER") backStackEntry: NavBackStackEntry) {
        val onSuccess = {
            val dest = if (isVendor) "vendor/dashboard" else "home"
            navController.navigate(dest) { popUpTo("login") { inclusive = true } }
            Unit
        }
        LoginScreen(onLoginSuccess = onSuccess)
    }
}
