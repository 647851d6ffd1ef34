/*
 * Holds the route strings for the navigation graph as compile-time constants, plus builders that
 * fill the placeholders in the parameterised routes. A route with a brace segment, such as
 * "product/{productId}", is a template, and its builder produces a concrete path for one value.
 */
package com.allatix.app.ui.navigation

/** All route constants for the Allatix navigation graph. */
object Routes {
    // ── Shared / Entry ─────────────────────────────────────────────────────
    const val SPLASH                  = "splash"
    const val LOGIN                   = "login"

    // ── Buyer ──────────────────────────────────────────────────────────────
    const val HOME                    = "home"
    const val SEARCH                  = "search"
    const val CART                    = "cart"
    const val PROFILE                 = "profile"

    // ── Buyer – Shopping ───────────────────────────────────────────────────
    const val PRODUCT_DETAIL          = "product/{productId}"
    const val CATEGORY                = "category/{slug}"

    // ── Buyer – Orders ─────────────────────────────────────────────────────
    const val CHECKOUT                = "checkout"

    // ── Buyer – Account ────────────────────────────────────────────────────
    const val WISHLIST                = "wishlist"
    const val ADDRESSES               = "addresses"
    /**
     * ORDERS through REFERRAL, together with LOGIN, HOME and ADDRESSES, are typed out as plain
     * literals in the destination classes. Changing a value here needs a matching edit there.
     */
    const val ORDERS               = "orders"
    const val CHAT                 = "chat"
    const val TICKETS              = "tickets"
    const val REFERRAL             = "referral"

    // ── Vendor ─────────────────────────────────────────────────────────────
    const val VENDOR_DASHBOARD        = "vendor/dashboard"
    const val VENDOR_PRODUCTS         = "vendor/products"
    const val VENDOR_ORDERS           = "vendor/orders"
    const val VENDOR_EARNINGS         = "vendor/earnings"
    const val VENDOR_PROFILE          = "vendor/profile"

    // ── Vendor – Product management ────────────────────────────────────────
    const val VENDOR_EDIT_PRODUCT     = "vendor/edit-product/{productId}"
    const val VENDOR_ADD_PRODUCT      = "vendor/add-product"

    // ── Vendor – Orders ────────────────────────────────────────────────────
    const val VENDOR_ORDER_DETAIL     = "vendor/order/{orderId}"
    const val VENDOR_RETURNS          = "vendor/returns"

    // ── Navigation argument builders ───────────────────────────────────────
    fun productDetail(productId: String) = "product/$productId"
    /**
     * Each builder inserts its argument verbatim, with no escaping. For example, category("shoes")
     * gives "category/shoes", which the CATEGORY template matches with slug = "shoes".
     */
    fun category(slug: String)           = "category/$slug"
    /**
     * The parameter is named id, but the template's argument is named orderId.
     * vendorOrderDetail("7") returns "vendor/order/7".
     */
    fun vendorOrderDetail(id: String) = "vendor/order/$id"
    fun vendorEditProduct(id: String) = "vendor/edit-product/$id"
}
