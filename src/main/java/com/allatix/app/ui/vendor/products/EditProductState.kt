package com.allatix.app.ui.vendor.products

/**
 * Form state for editing a product. Prices are held as typed text in rupees, not paise.
 */
data class EditProductState(
    val isLoading: Boolean = true,
    val title: String = "",
    val description: String = "",
    val brand: String = "",
    val material: String = "",
    val gender: String = "women",
    val mrp: String = "",
    val sellingPrice: String = "",
    val existingImages: List<String> = emptyList(),
    val variants: List<EditVariant> = emptyList(),
    val isSaving: Boolean = false,
    val error: String? = null,
    val saved: Boolean = false,
)
