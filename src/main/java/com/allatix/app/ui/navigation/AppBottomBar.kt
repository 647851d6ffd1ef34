/*
 * Draws the bottom navigation bar for the signed-in role, using the current route that AppNavGraph
 * passes in. isVendor picks one of two fixed item lists. The route decides both whether the bar
 * shows and which item is selected, and a tap navigates with the first item as the pop target.
 */
package com.allatix.app.ui.navigation

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Home
import androidx.compose.material.icons.filled.Inventory
import androidx.compose.material.icons.filled.LocalShipping
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.ShoppingCart
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.navigation.NavHostController

/**
 * route is both the navigation target and the value compared with currentRoute.
 */
private class BarItem(val route: String, val label: String, val icon: ImageVector)

// The groups Routes names: Buyer and Vendor. The first item of each is the landing screen.
private val buyerItems = listOf(
    BarItem(Routes.HOME, "Home", Icons.Filled.Home),
    BarItem(Routes.SEARCH, "Search", Icons.Filled.Search),
    BarItem(Routes.CART, "Cart", Icons.Filled.ShoppingCart),
    BarItem(Routes.PROFILE, "Profile", Icons.Filled.Person),
)

private val vendorItems = listOf(
    BarItem(Routes.VENDOR_DASHBOARD, "Dashboard", Icons.Filled.Dashboard),
    BarItem(Routes.VENDOR_PRODUCTS, "Products", Icons.Filled.Inventory),
    BarItem(Routes.VENDOR_ORDERS, "Orders", Icons.Filled.LocalShipping),
    BarItem(Routes.VENDOR_EARNINGS, "Earnings", Icons.Filled.AccountBalanceWallet),
    BarItem(Routes.VENDOR_PROFILE, "Profile", Icons.Filled.Store),
)

/**
 * Shown only on the routes it holds, so splash, login and the screens opened from them have none.
 * A tap pops back to the landing screen before opening the item, so the stack stays one deep.
 */
@Composable
fun AppBottomBar(navController: NavHostController, isVendor: Boolean, currentRoute: String?) {
    val items = if (isVendor) vendorItems else buyerItems
    /**
     * A route outside the chosen list, or a null route before the graph has a destination, draws
     * nothing at all; a vendor on a buyer route also gets no bar.
     */
    if (items.none { it.route == currentRoute }) return
    NavigationBar {
        items.forEach { item ->
            NavigationBarItem(
                selected = item.route == currentRoute,
                onClick = {
                    navController.navigate(item.route) {
                        // Not inclusive, so the first item stays: after Home then Search, tapping
                        // Cart pops Search and leaves Home below Cart.
                        popUpTo(items.first().route)
                        // Tapping the item already shown does not push a second copy of it.
                        launchSingleTop = true
                    }
                },
                icon = { Icon(item.icon, contentDescription = null) },
                label = { Text(item.label) },
            )
        }
    }
}
