package com.allatix.app.util

import java.util.Locale

/** Rupee amount: "₹1,299" for whole rupees, "₹1,299.50" otherwise. */
fun formatPrice(amount: Double): String =
    "₹" + String.format(Locale.US, if (amount % 1.0 == 0.0) "%,.0f" else "%,.2f", amount)
