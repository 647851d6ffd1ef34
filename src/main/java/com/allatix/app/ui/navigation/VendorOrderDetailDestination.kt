/*
 * Supplies the composable content of the vendor order detail destination as a function object over
 * the animation scope, back stack entry, composer and change flags. It remembers one back callback
 * that pops the top entry from the controller's back stack, and it passes that callback to
 * VendorOrderDetailScreen.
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
import com.allatix.app.ui.vendor.orders.VendorOrderDetailScreen

/** Content of the vendor order detail destination. */
internal class VendorOrderDetailDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C269@10169L32,268@10119L97:AppNavigation.kt#f0h5bn")
    // Tracing calls run only when a trace is in progress, so normal composition skips them.
    if (isTraceInProgress()) {
      traceEventStart(19240231, changed, -1, "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:268)")
    }
    // Remembered callback, rebuilt only when the nav controller instance changes.
    composer.startReplaceGroup(-555544649)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    val onBack: () -> Unit = composer.cache(composer.changedInstance(navController)) {
      {
        // popBackStack returns whether an entry was popped, but the result is dropped here, so the
        // callback yields Unit even when there is nothing to pop.
        navController.popBackStack()
      }
    }
    composer.endReplaceGroup()
    // The viewModel argument is left out, so it takes its default.
    asComposerFn { VendorOrderDetailScreen(onBack) }(composer, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
