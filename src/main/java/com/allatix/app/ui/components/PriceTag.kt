/*
 * Renders a product's price row: the bold selling price, then the struck-through MRP, then a
 * discount badge. Both amounts are formatted with formatPrice. The badge is its own public
 * composable, so it can also be used alone.
 */
package com.allatix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.allatix.app.ui.theme.diviDiscount
import com.allatix.app.ui.theme.diviDiscountBg
import com.allatix.app.util.formatPrice

@Composable
fun PriceTag(
    sellingPrice: Double,
    mrp: Double,
    discount: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Text(
            text = formatPrice(sellingPrice),
            style = MaterialTheme.typography.titleMedium,
            fontWeight = FontWeight.Bold,
            color = MaterialTheme.colorScheme.onSurface
        )
        // The MRP shows only when it is strictly higher than the selling price, so mrp 499.0 with
        // sellingPrice 499.0 shows a single price.
        if (mrp > sellingPrice) {
            Text(
                text = formatPrice(mrp),
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                textDecoration = TextDecoration.LineThrough
            )
        }
        // The discount is used as given and is not worked out from the two prices. The badge and
        // the strike-through are each shown or hidden on their own. A discount of zero or less
        // hides the badge.
        if (discount > 0) {
            DiscountBadge(discount = discount)
        }
    }
}

@Composable
fun DiscountBadge(discount: Int, modifier: Modifier = Modifier) {
    Text(
        text = "$discount% OFF",
        style = MaterialTheme.typography.labelSmall,
        fontWeight = FontWeight.Bold,
        color = diviDiscount,
        modifier = modifier
            .background(diviDiscountBg, RoundedCornerShape(4.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp)
    )
}
