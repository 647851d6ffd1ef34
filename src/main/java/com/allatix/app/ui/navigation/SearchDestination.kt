/*
 * Supplies the composable content of the buyer search destination as a function object over the
 * animation scope, back stack entry, composer and change flags. One product click callback is
 * remembered per controller instance and handed to SearchScreen, which navigates to the product
 * detail route for the clicked id.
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
import com.allatix.app.ui.buyer.search.SearchScreen

/** Content of the buyer search destination. */
internal class SearchDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C112@4553L58,111@4506L120:AppNavigation.kt#f0h5bn")
    if (isTraceInProgress()) {
      traceEventStart(223131412, changed, -1, "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:111)")
    }
    // Start and end replace group calls must stay balanced, and the remembered callback is stored
    // inside this group, so every start needs its end before the screen is composed.
    composer.startReplaceGroup(-555724335)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    val onProductClick = composer.cache(composer.changedInstance(navController)) {
      { productId: String ->
        navController.navigate(Routes.productDetail(productId))
      }
    }
    composer.endReplaceGroup()
    // The viewModel argument is left out, so it takes its default.
    asComposerFn { SearchScreen(onProductClick) }(composer, 0)
    // Ending the trace after the screen call keeps the screen's composition inside the traced
    // span.
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
