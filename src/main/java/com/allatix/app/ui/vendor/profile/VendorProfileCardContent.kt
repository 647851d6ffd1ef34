/*
 * Builds the body of a vendor profile card from a VendorDto: a header row with a tinted store icon
 * and the bold store name, then label/value rows for verification status, rating and product
 * count. It extends ColumnScope, so it must be called inside a parent column.
 */
package com.allatix.app.ui.vendor.profile

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Store
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.allatix.app.data.remote.dto.VendorDto
import com.allatix.app.ui.theme.diviPink

@Composable
internal fun ColumnScope.VendorProfileCardContent(
    dto: VendorDto
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription makes accessibility services skip the icon, leaving the
            // store name beside it as the spoken text.
            Icon(
                Icons.Filled.Store,
                contentDescription = null,
                modifier = Modifier.size(24.dp),
                tint = diviPink
            )
            // Padding on an empty Spacer adds 8dp on each side, so the gap between icon and name
            // is 16dp wide.
            Spacer(Modifier.padding(8.dp))
            Text(
                dto.storeName,
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp
            )
        }

        Spacer(Modifier.height(8.dp))

        // Any unverified vendor shows "Pending".
        ProfileRow("Status", if (dto.isVerified) "Verified" else "Pending")
        // A null rating displays as "0.0" and a null product count as "0", so the rows never show
        // "null".
        ProfileRow("Rating", (dto.rating ?: 0.0).toString())
        ProfileRow("Products", (dto.productCount ?: 0).toString())
    }
}
