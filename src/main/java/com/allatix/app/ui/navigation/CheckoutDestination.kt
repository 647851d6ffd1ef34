package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.checkout.CheckoutScreen

/**
 * Checkout destination content. Its three callbacks close over navController only and are cached
 * per composition.
 */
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
        // As in every remember group here, the identity check runs before the cached value is
        // read, and the group is opened and closed in the same order each pass.
        val invalid = composer.changedInstance(navController)
        val controller = navController
        val cache = composer
        var remembered: Any? = cache.rememberedValue()
        if (invalid or (remembered == Composer.Empty)) {
            remembered = {
                controller.popBackStack()
                Unit
            }
            cache.updateRememberedValue(remembered)
        }
        val onBack = remembered as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-555667012)
        sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
        val invalid1 = composer.changedInstance(navController)
        val controller1 = navController
        val cache1 = composer
        var remembered1: Any? = cache1.rememberedValue()
        if (invalid1 or (remembered1 == Composer.Empty)) {
            // Popping up to and including the existing home entry before pushing home removes
            // checkout and everything above home, leaving one home entry.
            remembered1 = {
                controller1.navigate("home") { popUpTo("home") { inclusive = true } }
                Unit
            }
            cache1.updateRememberedValue(remembered1)
        }
        val onOrderSuccess = remembered1 as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-555660797)
        sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
        val invalid2 = composer.changedInstance(navController)
        val controller2 = navController
        val cache2 = composer
        var remembered2: Any? = cache2.rememberedValue()
        if (invalid2 or (remembered2 == Composer.Empty)) {
            remembered2 = { controller2.navigate("addresses") }
            cache2.updateRememberedValue(remembered2)
        }
        composer.endReplaceGroup()
        // The viewModel argument is left out, so it takes its default. This call is not wrapped in
        // a replace group of its own.
        asComposerFn { CheckoutScreen(onBack, onOrderSuccess, remembered2 as Function0<Unit>) }(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
