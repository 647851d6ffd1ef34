package com.allatix.app.data.remote.dto

/**
 * Reply to applying a coupon: the discount it gives on the current cart.
 */
data class CouponDto(

    val discount: Double
)
