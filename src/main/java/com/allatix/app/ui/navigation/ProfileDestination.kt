package com.allatix.app.ui.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.allatix.app.ui.buyer.profile.ProfileScreen
import com.allatix.app.ui.vendor.profile.VendorProfileScreen

/**
 * Profile destination content for the nav graph. isVendor is fixed at construction, so one
 * instance always shows the same screen; only navController is read from the callbacks.
 */
internal class ProfileDestination(
    private val isVendor: Boolean,
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * scope and backStackEntry are unused. changed is only forwarded to tracing, not to the
     * screens.
     */
    override fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry, composer: Composer, changed: Int) {
        sourceInformation(composer, "C:AppNavigation.kt#f0h5bn")
        if (isTraceInProgress()) {
            traceEventStart(
                -1673112297,
                changed,
                -1,
                "com.allatix.app.ui.navigation.AppNavigation.<anonymous>.<anonymous>.<anonymous> (AppNavigation.kt:129)"
            )
        }
        // Each callback is cached in the composition and rebuilt only when navController changes.
        if (isVendor) {
            composer.startReplaceGroup(-47091431)
            sourceInformation(composer, "131@5110L32,132@5175L172,130@5060L306")
            composer.startReplaceGroup(-555706537)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            // changedInstance compares by identity and takes a slot of its own, so it runs on
            // every pass, before rememberedValue, to keep each group's slot order fixed.
            val invalid = composer.changedInstance(navController)
            val controller = navController
            val cache = composer
            var remembered: Any? = cache.rememberedValue()
            // Composer.Empty means this group has stored nothing yet, as on the first composition.
            if (invalid or (remembered == Composer.Empty)) {
                remembered = {
                    controller.popBackStack()
                    Unit
                }
                cache.updateRememberedValue(remembered)
            }
            val onBack = remembered as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555704317)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid1 = composer.changedInstance(navController)
            val controller1 = navController
            val cache1 = composer
            var remembered1: Any? = cache1.rememberedValue()
            if (invalid1 or (remembered1 == Composer.Empty)) {
                // Logout navigates to login with popUpTo(0) inclusive. The buyer branch builds the
                // same lambda, so a change here belongs in both places.
                remembered1 = {
                    controller1.navigate("login") { popUpTo(0) { inclusive = true } }
                    Unit
                }
                cache1.updateRememberedValue(remembered1)
            }
            composer.endReplaceGroup()
            // The viewModel argument is left out, so it takes its default. A changed value of 0
            // passes no argument-stability information.
            asComposerFn { VendorProfileScreen(onBack, remembered1 as Function0<Unit>) }(composer, 0)
            composer.endReplaceGroup()
        } else {
            composer.startReplaceGroup(-46736326)
            sourceInformation(
                composer,
                "140@5460L41,141@5546L43,142@5635L44,143@5720L39,144@5803L42,145@5890L43,146@5966L172,139@5404L753"
            )
            composer.startReplaceGroup(-555695328)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            // Each callback gets its own remember group, and the groups must stay in this order.
            // Reordering or adding one between passes shifts which stored lambda each group reads
            // back.
            val invalid = composer.changedInstance(navController)
            val controller = navController
            val cache = composer
            var remembered: Any? = cache.rememberedValue()
            if (invalid or (remembered == Composer.Empty)) {
                // These route literals must equal the Routes values ("orders", "wishlist" and so
                // on), because renaming a constant does not update them.
                remembered = { controller.navigate("orders") }
                cache.updateRememberedValue(remembered)
            }
            val onOrders = remembered as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555692574)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid1 = composer.changedInstance(navController)
            val controller1 = navController
            val cache1 = composer
            var remembered1: Any? = cache1.rememberedValue()
            if (invalid1 or (remembered1 == Composer.Empty)) {
                remembered1 = { controller1.navigate("wishlist") }
                cache1.updateRememberedValue(remembered1)
            }
            val onWishlist = remembered1 as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555689725)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid2 = composer.changedInstance(navController)
            val controller2 = navController
            val cache2 = composer
            var remembered2: Any? = cache2.rememberedValue()
            if (invalid2 or (remembered2 == Composer.Empty)) {
                remembered2 = { controller2.navigate("addresses") }
                cache2.updateRememberedValue(remembered2)
            }
            val onAddresses = remembered2 as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555687010)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid3 = composer.changedInstance(navController)
            val controller3 = navController
            val cache3 = composer
            var remembered3: Any? = cache3.rememberedValue()
            if (invalid3 or (remembered3 == Composer.Empty)) {
                remembered3 = { controller3.navigate("chat") }
                cache3.updateRememberedValue(remembered3)
            }
            val onChat = remembered3 as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555684351)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid4 = composer.changedInstance(navController)
            val controller4 = navController
            val cache4 = composer
            var remembered4: Any? = cache4.rememberedValue()
            if (invalid4 or (remembered4 == Composer.Empty)) {
                remembered4 = { controller4.navigate("tickets") }
                cache4.updateRememberedValue(remembered4)
            }
            val onTickets = remembered4 as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555681566)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid5 = composer.changedInstance(navController)
            val controller5 = navController
            val cache5 = composer
            var remembered5: Any? = cache5.rememberedValue()
            if (invalid5 or (remembered5 == Composer.Empty)) {
                remembered5 = { controller5.navigate("referral") }
                cache5.updateRememberedValue(remembered5)
            }
            val onReferral = remembered5 as Function0<Unit>
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555679005)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val invalid6 = composer.changedInstance(navController)
            val controller6 = navController
            val cache6 = composer
            var remembered6: Any? = cache6.rememberedValue()
            if (invalid6 or (remembered6 == Composer.Empty)) {
                remembered6 = {
                    controller6.navigate("login") { popUpTo(0) { inclusive = true } }
                    Unit
                }
                cache6.updateRememberedValue(remembered6)
            }
            composer.endReplaceGroup()
            // The viewModel argument is left out, so it takes its default.
            // The seven callbacks are passed positionally in the screen's parameter order.
            asComposerFn {
                ProfileScreen(
                    onOrders,
                    onWishlist,
                    onAddresses,
                    onChat,
                    onTickets,
                    onReferral,
                    remembered6 as Function0<Unit>,
                )
            }(composer, 0)
            composer.endReplaceGroup()
        }
        // The end event sits behind the same check as the start, so start and end calls stay
        // paired.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
