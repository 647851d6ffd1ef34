/*
 * Renders the checkout screen as a navigation destination and supplies it three callbacks bound to
 * one controller: going back, finishing an order and opening the address list. Each callback is
 * read from its own remember group in a fixed order. A later recomposition therefore gets the same
 * lambda instances unless navController is a different instance. Tracing brackets the work only
 * when a trace is active.
 */
package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.cache
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.checkout.CheckoutScreen

internal class CheckoutDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        sourceInformation(composer, "C157@6274L32,158@6341L165,163@6539L44,156@6233L365:AppNavigation.kt#f0h5bn")
        if (isTraceInProgress()) {
            traceEventStart(
                -873537768,
                changed,
                -1,
                "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:156)"
            )
        }
        // Each callback is cached in the composition and rebuilt only when navController changes.
        composer.startReplaceGroup(-555669289)
        sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
        val onBack = composer.cache(composer.changedInstance(navController)) {
            {
                navController.popBackStack()
                Unit
            }
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-555667012)
        sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
        val onOrderSuccess = composer.cache(composer.changedInstance(navController)) {
            {
                // Navigating to "home" with popUpTo("home") inclusive removes the existing home
                // entry and every entry above it, checkout included. The new home entry replaces
                // the old one, so going back from home does not return to checkout.
                navController.navigate("home") { popUpTo("home") { inclusive = true } }
                Unit
            }
        }
        composer.endReplaceGroup()
        composer.startReplaceGroup(-555660797)
        sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
        // Unlike onOrderSuccess, this navigate pops nothing, so checkout stays on the back stack
        // beneath the new entry.
        val onAddAddress = composer.cache(composer.changedInstance(navController)) {
            { navController.navigate("addresses") }
        }
        composer.endReplaceGroup()
        // The viewModel argument is left out, so it takes its default. This call is not wrapped in
        // a replace group of its own.
        asComposerFn { CheckoutScreen(onBack, onOrderSuccess, onAddAddress) }(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
