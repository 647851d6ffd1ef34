/*
 * Supplies the cart destination's content as a function of the animation scope, back-stack entry,
 * Composer and change flags. It builds a checkout callback cached on navController and hands it to
 * CartScreen, with trace and group calls around that work.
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
import com.allatix.app.ui.buyer.cart.CartScreen

/** Content of the buyer cart destination. */
internal class CartDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C124@4909L43,123@4868L99:AppNavigation.kt#f0h5bn")
    // Trace events are emitted only while a trace is running; the end call below repeats this
    // check so the start and end calls match.
    if (isTraceInProgress()) {
      traceEventStart(1822280470, changed, -1, "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:123)")
    }
    // Must be matched by the endReplaceGroup below; the cached callback is stored inside this
    // group.
    composer.startReplaceGroup(-555712958)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    // Rebuilt only when a different navController instance arrives; otherwise the stored lambda is
    // reused.
    val onCheckout = composer.cache(composer.changedInstance(navController)) {
      {
        // Throws IllegalArgumentException if no destination matches "checkout"; each call pushes a
        // new entry, so repeated taps stack checkout screens.
        navController.navigate("checkout")
      }
    }
    composer.endReplaceGroup()
    // The viewModel argument is left out, so it takes its default.
    asComposerFn { CartScreen(onCheckout) }(composer, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
