package com.allatix.app.ui.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.allatix.app.R

// One font file each, shipped in res/font; bold and other weights are synthesised from it.
val telmaFontFamily = FontFamily(Font(R.font.telma))
val bonnyFontFamily = FontFamily(Font(R.font.bonny))
val interFontFamily = FontFamily(Font(R.font.inter))
