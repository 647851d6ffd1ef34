/*
 * Builds the app's navigation graph: every launch starts on the splash route, which then moves to
 * login, the vendor dashboard or the buyer home, based on the two flags passed in. The remaining
 * routes map fixed paths or paths with one string argument to destination factories that take the
 * shared controller, with isVendor passed to the login and profile destinations.
 */
package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.allatix.app.ui.buyer.category.CategoryScreen
import com.allatix.app.ui.splash.SplashScreen

/**
 * isVendor defaults to false, so a caller that leaves it out sends logged-in users to home.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    isLoggedIn: Boolean,
    isVendor: Boolean = false
) {
    NavHost(navController = navController, startDestination = "splash") {
        composable(route = "splash") {
            SplashScreen(
                onSplashFinished = {
                    val dest = when {
                        // Branch order matters: the login check comes first, so isLoggedIn=false
                        // with isVendor=true still gives "login".
                        !isLoggedIn -> "login"
                        isVendor -> "vendor/dashboard"
                        else -> "home"
                    }
                    navController.navigate(dest) {
                        // Removing splash inclusively from the back stack means pressing back on
                        // the chosen screen does not return to the splash.
                        popUpTo("splash") { inclusive = true }
                    }
                }
            )
        }
        composable(route = "login") {
            // The value LoginDestination returns is called with only the back stack entry.
            LoginDestination(isVendor, navController)(it)
        }

        // Buyer routes
        composable(route = "home") { HomeDestination(navController)(this, it, currentComposer, 0) }
        composable(route = "search") { SearchDestination(navController)(this, it, currentComposer, 0) }
        composable(route = "wishlist") { WishlistDestination(navController)(this, it, currentComposer, 0) }
        composable(route = "cart") { CartDestination(navController)(this, it, currentComposer, 0) }
        composable(route = "profile") { ProfileDestination(isVendor, navController)(this, it, currentComposer, 0) }
        composable(route = "checkout") { CheckoutDestination(navController)(this, it, currentComposer, 0) }
        composable(route = "addresses") { AddressDestination(navController)(this, it, currentComposer, 0) }

        // Category listing
        composable(
            route = "category/{slug}",
            arguments = listOf(navArgument("slug") { type = NavType.StringType })
        ) {
            // The slug argument is declared as a string, but CategoryScreen gets only callbacks
            // here: back pops the stack, and a product tap builds its route through
            // Routes.productDetail.
            CategoryScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToProduct = { productId -> navController.navigate(Routes.productDetail(productId)) }
            )
        }

        // Product detail
        composable(
            route = "product/{productId}",
            arguments = listOf(navArgument("productId") { type = NavType.StringType })
        ) { ProductDetailDestination(navController)(this, it) }

        // Buyer dashboard
        composable(route = "orders") { OrdersDestination(navController)(this, it) }
        // These routes call the returned value with only the content scope and the back stack
        // entry.
        composable(route = "chat") { ChatDestination(navController)(this, it) }
        composable(route = "tickets") { TicketsDestination(navController)(this, it) }
        composable(route = "referral") { ReferralDestination(navController)(this, it) }

        // Vendor routes
        composable(route = "vendor/dashboard") { VendorDashboardDestination(navController)(this, it) }
        // Vendor screens below take only the back stack entry, except the dashboard, order detail
        // and profile.
        composable(route = "vendor/add-product") { AddProductDestination(navController)(it) }
        composable(route = "vendor/orders") { VendorOrdersDestination(navController)(it) }
        composable(route = "vendor/products") { VendorProductsDestination(navController)(it) }
        composable(route = "vendor/returns") { VendorReturnsDestination(navController)(it) }
        composable(route = "vendor/earnings") { VendorEarningsDestination(navController)(it) }
        // The productId path segment is read as a string argument.
        composable(
            route = "vendor/edit-product/{productId}",
            arguments = listOf(navArgument("productId") { type = NavType.StringType })
        ) { EditProductDestination(navController)(it) }
        composable(
            route = "vendor/order/{orderId}",
            arguments = listOf(navArgument("orderId") { type = NavType.StringType })
        ) { VendorOrderDetailDestination(navController)(this, it, currentComposer, 0) }
        composable(route = "vendor/profile") { VendorProfileDestination(navController)(this, it, currentComposer, 0) }
    }
}
