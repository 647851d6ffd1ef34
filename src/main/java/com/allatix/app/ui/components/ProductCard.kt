/*
 * Draws a product as a tappable tile: a placeholder picture at a 0.8 width-to-height ratio, an
 * optional brand line, a title clipped to two lines, and the price through PriceTag.
 * ImagePlaceholder is also used by other screens, which set its size themselves.
 */
package com.allatix.app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.allatix.app.domain.model.Product
import com.allatix.app.ui.theme.interFontFamily

private val PlaceholderColor = Color(0xFFF3E5EC)

/**
 * Stands in for a product or banner picture: the app has no image loader, so every picture URL is
 * drawn as one solid shape.
 */
@Composable
fun ImagePlaceholder(modifier: Modifier = Modifier) {
    // The empty Box has no size of its own, so callers must give one in modifier or nothing shows.
    Box(modifier = modifier.background(PlaceholderColor, RoundedCornerShape(12.dp)))
}

@Composable
fun ProductCard(
    product: Product,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first, then clickable, then padding, so the 6 dp padding lies
    // inside the touch area.
    Column(modifier = modifier.clickable(onClick = onClick).padding(6.dp)) {
        // Height follows width: a tile 160 dp wide gets a picture 200 dp tall.
        ImagePlaceholder(Modifier.fillMaxWidth().aspectRatio(0.8f))
        Spacer(Modifier.height(6.dp))
        // A null brand leaves no empty line above the title.
        product.brand?.let {
            Text(it, color = Color(0xFF999999), fontSize = 11.sp, fontFamily = interFontFamily, maxLines = 1)
        }
        // Long titles end in an ellipsis after two lines.
        Text(
            text = product.title,
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            fontFamily = interFontFamily,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
        PriceTag(sellingPrice = product.sellingPrice, mrp = product.mrp, discount = product.discount)
    }
}
