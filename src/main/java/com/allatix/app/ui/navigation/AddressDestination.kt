/*
 * Renders the address screen as a navigation destination and gives it a back callback that pops
 * the held controller's back stack. invoke records source information and opens a trace section
 * only while tracing is on. It then builds or reuses the cached callback, calls the screen and
 * closes the trace section.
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
import com.allatix.app.ui.buyer.address.AddressScreen

internal class AddressDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * Neither scope nor backStackEntry is read. changed is forwarded only to the trace call, and
     * the screen itself receives 0.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        sourceInformation(composer, "C169@6701L32,168@6661L87:AppNavigation.kt#f0h5bn")
        if (isTraceInProgress()) {
            traceEventStart(
                -73963239,
                changed,
                -1,
                "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:168)"
            )
        }
        // The back callback is cached in the composition and rebuilt only when navController changes.
        composer.startReplaceGroup(-555655625)
        sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
        val onBack = composer.cache(composer.changedInstance(navController)) {
            {
                navController.popBackStack()
                // The explicit Unit discards popBackStack's Boolean result, so the callback
                // returns Unit.
                Unit
            }
        }
        composer.endReplaceGroup()
        // The viewModel argument is left out, so it takes its default.
        asComposerFn { AddressScreen(onBack) }(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
