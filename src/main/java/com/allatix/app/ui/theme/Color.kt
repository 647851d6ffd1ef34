package com.allatix.app.ui.theme

import androidx.compose.ui.graphics.Color

// Brand colours; diviPink and diviNavy are the values the splash screen draws with.
val diviPink       = Color(0xFFFF2D7B)
val diviNavy       = Color(0xFF1A1A2E)
val diviWhite      = Color(0xFFFFFFFF)

// Discount badge text and its background tint.
val diviDiscount   = Color(0xFF2E7D32)
val diviDiscountBg = Color(0xFFE8F5E9)
