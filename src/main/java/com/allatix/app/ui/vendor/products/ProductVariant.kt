package com.allatix.app.ui.vendor.products

/**
 * One variant row of the add-product form. Every field is the typed text; stock and
 * additionalPrice (rupees) are parsed only when the product is submitted.
 */
data class ProductVariant(
    val size: String = "",
    val color: String = "",
    val colorHex: String = "",
    val stock: String = "",
    val additionalPrice: String = "",
)
