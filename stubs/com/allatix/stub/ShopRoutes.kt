package com.allatix.stub

import com.google.gson.JsonObject

/** The buyer's shop: products, categories, banners, cart and coupon, orders and payment, wishlist. */
internal fun StubServer.shopRoutes() {
    val s = store
    fun live(req: Req) = s.products.values.filter { p ->
        val cat = req.q("category")
        (cat == null || p.str("category_id").equals(cat, true) || s.categories[p.str("category_id")]?.str("name").equals(cat, true)) &&
            (req.q("min_price")?.toDouble()?.let { p.num("selling_price") >= it } ?: true) &&
            (req.q("max_price")?.toDouble()?.let { p.num("selling_price") <= it } ?: true)
    }
    fun dtos(list: List<JsonObject>, req: Req) = list.map { s.productDto(it, req.user) }

    // Public reads; a session, if sent, marks is_wishlist.
    on("GET", "products") { req -> paged(req, dtos(s.sorted(live(req), req.q("sort")), req)) }
    on("GET", "products/search") { req ->
        val q = req.q("q") ?: throw ApiError(400, "Enter something to search")
        paged(req, dtos(s.sorted(s.products.values.filter { s.matches(it, q) }, req.q("sort")), req))
    }
    on("GET", "products/trending") { req ->
        ok(dtos(s.products.values.sortedWith(compareByDescending<JsonObject> { s.orderCount(it.str("id")!!) }.thenByDescending { it.num("rating") }).take(10), req))
    }
    on("GET", "products/new-arrivals") { req -> ok(dtos(s.sorted(s.products.values.toList(), "newest").take(10), req)) }
    on("GET", "products/{id}") { req -> ok(s.productDto(s.product(req.p("id")), req.user)) }
    on("GET", "products/{id}/similar") { req ->
        val p = s.product(req.p("id"))
        ok(dtos(s.products.values.filter { it !== p && it.str("category_id") == p.str("category_id") }
            .sortedBy { kotlin.math.abs(it.num("selling_price") - p.num("selling_price")) }.take(10), req))
    }
    on("GET", "categories") {
        ok(s.categories.values.map { c ->
            obj("id" to c.str("id"), "name" to c.str("name"), "image_url" to "${s.base}media/category-${c.str("id")}.png",
                "product_count" to s.products.values.count { it.str("category_id") == c.str("id") })
        })
    }
    on("GET", "banners") { ok(s.banners.values.filter { it.str("link_type") != "product" || it.str("link_value") in s.products }) }

    // Cart (lines addressed by product id)
    on("GET", "cart", "any") { ok(s.cartDto(it.me.str("id")!!)) }
    on("POST", "cart/items", "any") { req ->
        val p = s.product(req.required("product_id", "Product"))
        val qty = req.json.int("quantity").takeIf { it > 0 } ?: throw ApiError(400, "Quantity must be at least 1")
        val size = req.field("size")
        val color = req.field("color")
        if (size != null && size !in p.strings("sizes")) throw ApiError(400, "Size $size is not offered")
        if (color != null && color !in p.strings("colors")) throw ApiError(400, "Colour $color is not offered")
        if (qty > p.int("stock")) throw ApiError(409, "Only ${p.int("stock")} left in stock")
        val cart = s.cart(req.me.str("id")!!)
        cart.lines[p.str("id")!!] = CartLine(cart.lines[p.str("id")]?.id ?: s.newId("ci"), p.str("id")!!, size, color, qty)
        ok(s.cartDto(req.me.str("id")!!), "Added to cart")
    }
    on("PUT", "cart/items/{productId}", "any") { req ->
        val line = s.cart(req.me.str("id")!!).lines[req.p("productId")] ?: throw ApiError(404, "Item not in cart")
        val qty = req.json.int("quantity").takeIf { it > 0 } ?: throw ApiError(400, "Quantity must be at least 1")
        if (qty > s.product(line.productId).int("stock")) throw ApiError(409, "Not enough stock")
        line.quantity = qty
        ok(s.cartDto(req.me.str("id")!!))
    }
    on("DELETE", "cart/items/{productId}", "any") { req ->
        s.cart(req.me.str("id")!!).lines.remove(req.p("productId")) ?: throw ApiError(404, "Item not in cart")
        ok(s.cartDto(req.me.str("id")!!))
    }
    on("DELETE", "cart", "any") { s.carts.remove(it.me.str("id")); ok(null, "Cart cleared") }
    on("POST", "cart/coupon", "any") { req ->
        val code = req.required("coupon_code", "Coupon code").uppercase()
        val coupon = s.coupons[code] ?: throw ApiError(400, "Invalid coupon")
        val cart = s.cartDto(req.me.str("id")!!)
        if (cart.num("sub_total") < coupon.num("min_order")) throw ApiError(400, "$code needs an order of at least ${coupon.num("min_order").toInt()}")
        s.cart(req.me.str("id")!!).coupon = code
        ok(s.cartDto(req.me.str("id")!!), "Coupon applied")
    }

    // Orders and payment
    on("POST", "orders", "any") { req ->
        val order = s.placeOrder(req.me, req.field("address_id"), req.field("payment_method"), req.field("coupon_code"))
        val paise = Math.round(order.num("total") * 100)
        val rzp = if (order.str("payment_method") == "razorpay") razorpay.createOrder(paise) else ""
        order.set("razorpay_order_id", rzp.ifEmpty { null })
        created(obj("order_id" to order.str("id"), "razorpay_order_id" to rzp, "amount" to paise, "currency" to "INR",
            "razorpay_key" to Razorpay.KEY_ID, "order_number" to order.str("order_number")), "Order placed")
    }
    fun own(req: Req) = s.order(req.p("id")).takeIf { it.str("user_id") == req.me.str("id") } ?: throw ApiError(404, "Order not found")
    on("POST", "orders/{id}/confirm-payment", "any") { req ->
        val o = own(req)
        if (o.str("payment_status") == "paid") throw ApiError(409, "Order is already paid")
        val rzp = o.str("razorpay_order_id") ?: throw ApiError(400, "Order is not an online payment")
        if (!razorpay.verify(rzp, req.field("razorpay_payment_id").orEmpty(), req.field("razorpay_signature").orEmpty()))
            throw ApiError(400, "Payment verification failed")
        o.set("payment_status", "paid"); o.set("razorpay_payment_id", req.field("razorpay_payment_id"))
        o.list("items").forEach { if (it.str("status") == "awaiting_payment") it.set("status", "pending") }
        s.carts.remove(req.me.str("id"))
        ok(s.orderDto(o), "Payment confirmed")
    }
    on("GET", "orders", "any") { req ->
        val mine = s.orders.values.filter { it.str("user_id") == req.me.str("id") }.reversed().map { s.orderDto(it) }
        paged(req, mine.filter { req.q("status") == null || it.str("status") == req.q("status") })
    }
    on("GET", "orders/{id}", "any") { req ->
        val o = s.order(req.p("id"))
        when {
            o.str("user_id") == req.me.str("id") -> ok(s.orderDto(o))
            req.me.str("role") == "vendor" && o.list("items").any { it.str("vendor_id") == s.vendorOf(req.me).str("id") } ->
                ok(s.orderDto(o, s.vendorOf(req.me).str("id")))
            else -> throw ApiError(404, "Order not found")
        }
    }
    on("POST", "orders/{id}/cancel", "any") { req ->
        val o = own(req)
        val reason = req.required("reason", "A reason")
        val items = o.list("items")
        if (items.any { it.str("status") !in listOf("awaiting_payment", "pending", "confirmed") })
            throw ApiError(409, "Order can no longer be cancelled")
        items.forEach { i -> i.set("status", "cancelled"); s.products[i.str("product_id")]?.let { it.set("stock", it.int("stock") + i.int("quantity")) } }
        o.set("cancel_reason", reason)
        if (o.str("payment_status") == "paid") o.set("payment_status", "refunded")
        ok(s.orderDto(o), "Order cancelled")
    }

    // Wishlist
    fun wishlist(req: Req) = s.wishlists.getOrPut(req.me.str("id")!!) { LinkedHashSet() }
    on("GET", "wishlist", "any") { req -> ok(wishlist(req).mapNotNull { s.products[it] }.map { s.productDto(it, req.user) }) }
    on("POST", "wishlist", "any") { req ->
        val p = s.product(req.required("product_id", "Product"))
        wishlist(req).add(p.str("id")!!)
        ok(null, "Added to wishlist")
    }
    on("DELETE", "wishlist/{productId}", "any") { req ->
        if (!wishlist(req).remove(req.p("productId"))) throw ApiError(404, "Not in wishlist")
        ok(null, "Removed from wishlist")
    }
}
