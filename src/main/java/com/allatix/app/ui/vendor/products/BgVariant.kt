/*
 * Each background choice pairs a name with a preview string.
 */
package com.allatix.app.ui.vendor.products

data class BgVariant(val name: String, val preview: String)
