package com.allatix.app.ui.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import com.allatix.app.ui.buyer.category.CategoryScreen
import com.allatix.app.ui.splash.SplashScreen

/**
 * isVendor defaults to false, so a caller that omits it sends every logged-in user to "home" and
 * shows the buyer profile.
 */
@Composable
fun AppNavigation(
    navController: NavHostController,
    isLoggedIn: Boolean,
    isVendor: Boolean = false
) {
    // The app always starts on "splash". The real landing screen is chosen only when the splash
    // finishes, using the isLoggedIn and isVendor values this composable was given.
    NavHost(navController = navController, startDestination = "splash") {
        composable(route = "splash") {
            SplashScreen(
                onSplashFinished = {
                    val dest = when {
                        // The login check comes first, so a vendor who is not logged in still goes
                        // to "login" and never to the vendor dashboard.
                        !isLoggedIn -> "login"
                        isVendor -> "vendor/dashboard"
                        else -> "home"
                    }
                    navController.navigate(dest) {
                        // Removes splash from the back stack so Back from the landing screen
                        // leaves the app instead of showing splash again and repeating this
                        // navigation.
                        popUpTo("splash") { inclusive = true }
                    }
                }
            )
        }
        composable(route = "login") {
            LoginScreen(navController = navController, isVendor = isVendor)
        }

        // Buyer routes
        composable(route = "home") { BuyerHomeScreen(navController) }
        composable(route = "search") { SearchScreen(navController) }
        composable(route = "wishlist") { WishlistScreen(navController) }
        composable(route = "cart") { CartScreen(navController) }
        composable(route = "profile") { ProfileScreen(navController, isVendor) }
        composable(route = "checkout") { CheckoutScreen(navController) }
        composable(route = "addresses") { AddressesScreen(navController) }

        // Category listing
        composable(
            route = "category/{slug}",
            arguments = listOf(navArgument("slug") { type = NavType.StringType })
        ) {
            CategoryScreen(
                onNavigateBack = { navController.popBackStack() },
                onNavigateToProduct = { productId -> navController.navigate(Routes.productDetail(productId)) }
            )
        }

        // Product detail
        composable(
            route = "product/{productId}",
            arguments = listOf(navArgument("productId") { type = NavType.StringType })
        ) { ProductDetailsScreen(navController) }

        // Buyer dashboard
        composable(route = "orders") { OrdersScreen(navController) }
        composable(route = "chat") { ChatScreen(navController) }
        composable(route = "tickets") { TicketsScreen(navController) }
        composable(route = "referral") { ReferralScreen(navController) }

        // Vendor routes
        composable(route = "vendor/dashboard") { VendorDashboardScreen(navController) }
        composable(route = "vendor/add-product") { AddProductScreen(navController) }
        composable(route = "vendor/orders") { VendorOrdersScreen(navController) }
        composable(route = "vendor/products") { VendorProductsScreen(navController) }
        composable(route = "vendor/returns") { VendorReturnsScreen(navController) }
        composable(route = "vendor/earnings") { VendorEarningsScreen(navController) }
        composable(
            route = "vendor/edit-product/{productId}",
            arguments = listOf(navArgument("productId") { type = NavType.StringType })
        ) { EditProductScreen(navController) }
        composable(
            route = "vendor/order/{orderId}",
            arguments = listOf(navArgument("orderId") { type = NavType.StringType })
        ) { VendorOrderDetailsScreen(navController) }
        composable(route = "vendor/profile") { VendorProfileScreen(navController) }
    }
}
