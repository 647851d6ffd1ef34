package com.allatix.app.ui.vendor.products

import android.net.Uri

/**
 * Prices stay as text while being edited. The default variants list holds one entry, so the form
 * starts with one row. Equality compares processedImageBytes by reference, not by content.
 */
data class AddProductState(
    val title: String = "",
    val description: String = "",
    val brand: String = "",
    val categoryId: String = "",
    val mrp: String = "",
    val sellingPrice: String = "",
    val gender: String = "women",
    val material: String = "",
    val variants: List<ProductVariant> = listOf(ProductVariant()),
    val imageUris: List<Uri> = emptyList(),
    val isSubmitting: Boolean = false,
    val error: String? = null,
    val isSuccess: Boolean = false,
    // Background replacement fields
    val bgIndex: Int = -1,        // index of image being processed
    val bgVariants: List<BgVariant> = emptyList(),  // background preview variants
    val selectedBgName: String? = null,         // name of selected background
    val processedImageBytes: ByteArray? = null,  // final chosen image
    val processedImageIndex: Int = -1  // index of the image the chosen one replaces
)
