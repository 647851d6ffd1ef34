package com.allatix.app.ui.vendor.products

/**
 * One size row of the edit form; stock stays as typed text until save sums it.
 */
data class EditVariant(
    val size: String = "",
    val stock: String = "",
)
