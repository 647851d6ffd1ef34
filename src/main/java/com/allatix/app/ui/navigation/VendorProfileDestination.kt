/*
 * Supplies the composable content of the vendor profile destination as a function object over the
 * animation scope, back stack entry, composer and change flags. Two callbacks are remembered in
 * separate replaceable groups, and each is rebuilt only when a different controller instance is
 * passed. One pops the current entry and the other goes to the login route. Both are passed to
 * VendorProfileScreen, back first.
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
import com.allatix.app.ui.vendor.profile.VendorProfileScreen

/** Content of the vendor profile destination. */
internal class VendorProfileDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C275@10330L32,276@10391L156,274@10284L278:AppNavigation.kt#f0h5bn")
    if (isTraceInProgress()) {
      traceEventStart(818814760, changed, -1, "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:274)")
    }
    // Each remembered value gets its own group with a distinct key, so the back and logout
    // callbacks keep separate cache slots.
    composer.startReplaceGroup(-555539497)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    val onBack: () -> Unit = composer.cache(composer.changedInstance(navController)) {
      {
        navController.popBackStack()
      }
    }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-555537421)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    // Logging out clears the whole back stack before showing the login screen.
    val onLogout = composer.cache(composer.changedInstance(navController)) {
      {
        navController.navigate("login") {
          popUpTo(0) {
            // With inclusive set, the entry matched by popUpTo is removed as well, not just the
            // entries above it.
            inclusive = true
          }
        }
      }
    }
    composer.endReplaceGroup()
    // The viewModel argument is left out, so it takes its default; the 0 passes no change
    // information for the arguments.
    asComposerFn { VendorProfileScreen(onBack, onLogout) }(composer, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
