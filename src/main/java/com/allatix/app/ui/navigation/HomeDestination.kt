/*
 * Supplies the composable content of the buyer home destination as a function object that takes
 * the animation scope, the back stack entry, the composer and the change flags. Each call
 * remembers three navigation callbacks, each in its own replaceable group, so the same lambdas are
 * reused across recompositions while the controller instance stays the same. The callbacks then go
 * to HomeScreen, whose product, category and search clicks become navigate calls on the held
 * controller.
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
import com.allatix.app.ui.buyer.home.HomeScreen

/** Content of the buyer home destination. */
internal class HomeDestination(
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
  override fun invoke(
    animatedContentScope: AnimatedContentScope,
    backStackEntry: NavBackStackEntry,
    composer: Composer,
    changed: Int,
  ) {
    sourceInformation(composer, "C104@4205L58,105@4299L57,106@4390L41,103@4160L286:AppNavigation.kt#f0h5bn")
    // The start and end trace events are each guarded by the same check, so a trace span is opened
    // and closed only while tracing is active.
    if (isTraceInProgress()) {
      traceEventStart(-576443117, changed, -1, "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:103)")
    }
    composer.startReplaceGroup(-555735471)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    val onProductClick = composer.cache(composer.changedInstance(navController)) {
      { productId: String ->
        navController.navigate(Routes.productDetail(productId))
      }
    }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-555732464)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    val onCategoryClick = composer.cache(composer.changedInstance(navController)) {
      { slug: String ->
        navController.navigate(Routes.category(slug))
      }
    }
    composer.endReplaceGroup()
    composer.startReplaceGroup(-555729568)
    sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
    val onSearchClick = composer.cache(composer.changedInstance(navController)) {
      {
        // The search route is a fixed string, unlike the product and category routes, which are
        // built from the clicked value.
        navController.navigate("search")
      }
    }
    composer.endReplaceGroup()
    // The viewModel argument is left out, so it takes its default.
    asComposerFn { HomeScreen(onProductClick, onCategoryClick, onSearchClick) }(composer, 0)
    if (isTraceInProgress()) {
      traceEventEnd()
    }
  }
}
