/*
 * Supplies the composable content of the buyer wishlist destination as a function object over the
 * animation scope, back stack entry, composer and change flags. One product click callback is
 * remembered per controller instance and passed to WishlistScreen, so tapping an item navigates to
 * the route that Routes.productDetail builds from the item's id.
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
import com.allatix.app.ui.buyer.wishlist.WishlistScreen

/** Content of the buyer wishlist destination. */
internal class WishlistDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C118@4737L58,117@4688L122:AppNavigation.kt#f0h5bn")
    if (isTraceInProgress()) {
      traceEventStart(1022705941, changed, -1, "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:117)")
    }
    composer.startReplaceGroup(-555718447)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    // Because the lambda is cached, WishlistScreen receives the same instance on each
    // recomposition until changedInstance reports a different controller, which lets the unchanged
    // argument compare equal.
    val onProductClick = composer.cache(composer.changedInstance(navController)) {
      { productId: String ->
        navController.navigate(Routes.productDetail(productId))
      }
    }
    composer.endReplaceGroup()
    // The viewModel argument is left out, so it takes its default; the 0 passes no change
    // information for the arguments.
    asComposerFn { WishlistScreen(onProductClick) }(composer, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
