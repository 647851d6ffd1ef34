/*
 * Renders the buyer profile's navigation menu as six rows, each with an icon and a label, and each
 * wired to one of the callbacks passed in at construction. The class only stores those callbacks.
 * Its composable operator reads them when it draws. Rows appear in a fixed order, from orders down
 * to referral, with a divider between each pair and none after the last.
 */
package com.allatix.app.ui.buyer.profile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Help
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Receipt
import androidx.compose.material.icons.outlined.Favorite
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each callback goes straight through as a row's click handler. Nothing here calls it, wraps it or
 * guards against repeated taps.
 */
internal class MenuItemsContent(
    private val onNavigateToOrders: () -> Unit,
    private val onNavigateToWishlist: () -> Unit,
    private val onNavigateToAddresses: () -> Unit,
    private val onNavigateToTickets: () -> Unit,
    private val onNavigateToChat: () -> Unit,
    private val onNavigateToReferral: () -> Unit
) {
    @Composable
    operator fun ColumnScope.invoke() {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            ProfileMenuItem(Icons.Filled.Receipt, "My Orders", onNavigateToOrders)
            // Each divider is inset 16 dp on both sides, so the five dividers separate the six
            // rows without reaching the edges.
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            ProfileMenuItem(Icons.Outlined.Favorite, "Wishlist", onNavigateToWishlist)
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            ProfileMenuItem(Icons.Filled.LocationOn, "Saved Addresses", onNavigateToAddresses)
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            ProfileMenuItem(Icons.AutoMirrored.Filled.Help, "Help & Support", onNavigateToTickets)
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            ProfileMenuItem(Icons.Filled.Email, "Live Chat", onNavigateToChat)
            HorizontalDivider(modifier = Modifier.padding(horizontal = 16.dp))
            ProfileMenuItem(Icons.Filled.Person, "Refer & Earn", onNavigateToReferral)
        }
    }
}
