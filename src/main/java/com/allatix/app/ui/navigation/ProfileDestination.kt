/*
 * Chooses between the vendor and buyer profile screens by the isVendor flag and gives the chosen
 * screen navigation callbacks bound to the held controller. Each branch sits in its own replace
 * group with a distinct key. If the branch taken at this position differs between compositions,
 * the other branch's stored callbacks are discarded rather than misread. The vendor branch builds
 * back and logout callbacks. The buyer branch builds seven: six navigate to a fixed route and one
 * logs out. Callbacks are cached per remember group and rebuilt only when navController is a
 * different instance.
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
import com.allatix.app.ui.buyer.profile.ProfileScreen
import com.allatix.app.ui.vendor.profile.VendorProfileScreen

/**
 * isVendor is a private val, so the branch taken never changes for a given instance.
 */
internal class ProfileDestination(
    private val isVendor: Boolean,
    private val navController: NavHostController,
) : Function4<AnimatedContentScope, NavBackStackEntry, Composer, Int, Unit> {
    /**
     * scope and backStackEntry are unused, and changed reaches only the trace call.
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
            // The two branch groups use different keys, which lets the composer tell the two
            // layouts apart at this one position.
            composer.startReplaceGroup(-47091431)
            sourceInformation(composer, "131@5110L32,132@5175L172,130@5060L306")
            composer.startReplaceGroup(-555706537)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val onBack = composer.cache(composer.changedInstance(navController)) {
                {
                    navController.popBackStack()
                    Unit
                }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555704317)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val onLogout = composer.cache(composer.changedInstance(navController)) {
                {
                    // Logout navigates to "login" after popUpTo(0) inclusive, popping by
                    // destination id 0 before the login entry is added. The buyer branch's
                    // onLogout repeats the same call.
                    navController.navigate("login") { popUpTo(0) { inclusive = true } }
                    Unit
                }
            }
            composer.endReplaceGroup()
            // The viewModel argument is left out, so it takes its default. A changed value of 0
            // passes no argument-stability information.
            asComposerFn { VendorProfileScreen(onBack, onLogout) }(composer, 0)
            // Closes the vendor group opened at the top of this branch. Each branch must end
            // exactly the group it started, or the composer's group nesting no longer matches.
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
            // These route literals must equal the Routes values ("orders", "wishlist" and so
            // on), because renaming a constant does not update them.
            val onOrders = composer.cache(composer.changedInstance(navController)) {
                { navController.navigate("orders") }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555692574)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val onWishlist = composer.cache(composer.changedInstance(navController)) {
                { navController.navigate("wishlist") }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555689725)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            // "addresses" is the same route that CheckoutDestination's onAddAddress opens.
            val onAddresses = composer.cache(composer.changedInstance(navController)) {
                { navController.navigate("addresses") }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555687010)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val onChat = composer.cache(composer.changedInstance(navController)) {
                { navController.navigate("chat") }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555684351)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val onTickets = composer.cache(composer.changedInstance(navController)) {
                { navController.navigate("tickets") }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555681566)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            val onReferral = composer.cache(composer.changedInstance(navController)) {
                { navController.navigate("referral") }
            }
            composer.endReplaceGroup()
            composer.startReplaceGroup(-555679005)
            sourceInformation(composer, "CC(remember):AppNavigation.kt#9igjgp")
            // This onLogout is a separate cached instance from the vendor branch's, because it
            // lives in a different group.
            val onLogout = composer.cache(composer.changedInstance(navController)) {
                {
                    navController.navigate("login") { popUpTo(0) { inclusive = true } }
                    Unit
                }
            }
            composer.endReplaceGroup()
            // The viewModel argument is left out, so it takes its default.
            // The seven callbacks are passed positionally in the screen's parameter order.
            asComposerFn {
                // No back callback is passed here, whereas the vendor branch passes onBack first.
                ProfileScreen(
                    onOrders,
                    onWishlist,
                    onAddresses,
                    onChat,
                    onTickets,
                    onReferral,
                    onLogout,
                )
            }(composer, 0)
            // Closes the buyer group opened before this branch's first remember group.
            composer.endReplaceGroup()
        }
        // The trace end runs after either branch and matches the single start above.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
