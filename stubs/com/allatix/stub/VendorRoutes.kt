/*
 * Registers the vendor-only routes, each resolving the caller's vendor id from the session user
 * and answering 404 for a product, order item or return owned by another vendor. Prices arrive in
 * paise and must be above zero before they are stored as rupees, so 49900 becomes 499.0, and
 * products go back out through productDto with paise set. Order items move from pending to
 * confirmed to shipped, and returns move from pending to approved or rejected. A step from any
 * other status gives 409, and each step stamps a matching _at time, such as the shipped_at that
 * earnings later read. Earnings, balance and payouts are derived from the store's ledger and the
 * vendor's items. Because handle() runs every handler under the store's lock, the
 * read-modify-write steps here do not interleave.
 */
package com.allatix.stub

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.allatix.stub.Store.Companion.amount
import java.time.Instant
import java.time.temporal.ChronoUnit

/** The vendor's side: dashboard, own products (prices in paise), order items, returns, money, store profile. */
internal fun StubServer.vendorRoutes() {
    val s = store
    fun vid(req: Req) = s.vendorOf(req.me).str("id")!!
    fun ownProduct(req: Req) = s.product(req.p("id")).takeIf { it.str("vendor_id") == vid(req) } ?: throw ApiError(404, "Product not found")
    fun rupees(req: Req, key: String, label: String) = req.required(key, label).toLongOrNull()?.takeIf { it > 0 }?.div(100.0)
        ?: throw ApiError(400, "$label must be more than 0")
    fun vendorOrders(req: Req) = s.vendorItems(vid(req)).map { it.first }.distinct().reversed().map { s.orderDto(it, vid(req)) }
    fun earnedAt(o: JsonObject, i: JsonObject) = i.str("shipped_at") ?: o.str("created_at")!!

    on("GET", "vendor/dashboard", "vendor") { req ->
        val v = vid(req)
        val orders = vendorOrders(req)
        val today = Instant.now().truncatedTo(ChronoUnit.DAYS).toString()
        val live = orders.filter { it.str("status") != "cancelled" }
        val mine = s.products.values.filter { it.str("vendor_id") == v }
        ok(obj(
            "total_orders" to orders.size, "pending_orders" to orders.count { it.str("status") == "pending" },
            "total_revenue" to Store.r2(live.sumOf { it.num("vendor_total") }), "total_products" to mine.size,
            "recent_orders" to orders.take(5),
            "pending_returns" to s.returns.values.count { it.str("status") == "pending" && s.returnVendor(it) == v },
            "avg_rating" to mine.mapNotNull { p -> p.get("rating")?.asDouble }.takeIf { it.isNotEmpty() }?.average()?.let { Store.r2(it) },
            "today_orders" to live.count { it.str("created_at")!! >= today },
            "today_revenue" to Store.r2(live.filter { it.str("created_at")!! >= today }.sumOf { it.num("vendor_total") }),
            "active_products" to mine.count { it.int("stock") > 0 }
        ))
    }

    // Products
    on("GET", "vendor/products", "vendor") { req ->
        val list = s.products.values.filter { it.str("vendor_id") == vid(req) && s.matches(it, req.q("search")) }
            .map { s.productDto(it, null, paise = true) }
        paged(req, list.filter { req.q("status") == null || it.str("status") == req.q("status") }.reversed())
    }
    on("GET", "vendor/products/{id}", "vendor") { req -> ok(s.productDto(ownProduct(req), null, paise = true)) }
    on("POST", "vendor/products", "vendor") { req ->
        val title = req.required("title", "Title")
        val mrp = rupees(req, "mrp", "MRP")
        val price = rupees(req, "sellingPrice", "Selling price")
        if (price > mrp) throw ApiError(400, "Selling price cannot be above MRP")
        val category = req.field("categoryId")?.let { c -> s.categories[c] ?: throw ApiError(400, "Unknown category") }
        val variants = JsonParser.parseString(req.field("variants") ?: "[]").asJsonArray.map { it.asJsonObject }
        val images = req.files("images").filter { it.bytes.isNotEmpty() }
        if (images.isEmpty()) throw ApiError(400, "Add at least one image")
        val id = s.newId("p")
        val urls = images.mapIndexed { i, part ->
            val name = "$id-$i.${part.filename?.substringAfterLast('.', "jpg") ?: "jpg"}"
            s.media[name] = part.bytes
            "${s.base}media/$name"
        }
        val p = obj(
            "id" to id, "title" to title, "description" to req.field("description"), "brand" to req.field("brand"),
            "category_id" to category?.str("id"), "mrp" to mrp, "selling_price" to price, "images" to urls,
            "sizes" to variants.mapNotNull { it.str("size")?.takeIf(String::isNotBlank) }.distinct(),
            "colors" to variants.mapNotNull { it.str("color")?.takeIf(String::isNotBlank) }.distinct(),
            "stock" to variants.sumOf { it.int("stock").also { n -> if (n < 0) throw ApiError(400, "Stock cannot be negative") } },
            "variants" to variants, "gender" to req.field("gender"), "material" to req.field("material"),
            "vendor_id" to vid(req), "review_count" to 0, "created_at" to Instant.now().toString()
        )
        s.products[id] = p
        created(s.productDto(p, null, paise = true), "Product added")
    }
    on("PUT", "vendor/products/{id}", "vendor") { req ->
        val p = ownProduct(req)
        val mrp = rupees(req, "mrp", "MRP")
        val price = rupees(req, "sellingPrice", "Selling price")
        if (price > mrp) throw ApiError(400, "Selling price cannot be above MRP")
        val stock = req.required("stock", "Stock").toInt().takeIf { it >= 0 } ?: throw ApiError(400, "Stock cannot be negative")
        p.set("title", req.required("title", "Title")); p.set("mrp", mrp); p.set("selling_price", price); p.set("stock", stock)
        p.set("description", req.field("description")); p.set("brand", req.field("brand"))
        ok(s.productDto(p, null, paise = true), "Product updated")
    }
    on("DELETE", "vendor/products/{id}", "vendor") { req ->
        s.products.remove(ownProduct(req).str("id"))
        ok(null, "Product deleted")
    }

    // Order items: pending -> confirmed -> shipped
    on("GET", "vendor/orders", "vendor") { req -> paged(req, vendorOrders(req).filter { req.q("status") == null || it.str("status") == req.q("status") }) }
    fun item(req: Req, from: String, to: String) = (s.vendorItems(vid(req)).firstOrNull { it.second.str("id") == req.p("itemId") }?.second
        ?: throw ApiError(404, "Order item not found")).also {
        if (it.str("status") != from) throw ApiError(409, "Item is ${it.str("status")}, not $from")
        it.set("status", to); it.set("${to}_at", Instant.now().toString())
    }
    on("POST", "vendor/orders/{itemId}/confirm", "vendor") { req -> item(req, "pending", "confirmed"); ok(null, "Order confirmed") }
    on("POST", "vendor/orders/{itemId}/ship", "vendor") { req ->
        val tracking = req.required("trackingNumber", "Tracking number")
        val courier = req.required("courier", "Courier")
        item(req, "confirmed", "shipped").apply { set("tracking_number", tracking); set("courier", courier) }
        ok(null, "Order shipped")
    }

    // Returns: pending -> approved (refund) | rejected (reason)
    fun ownReturn(req: Req) = s.returns[req.p("id")]?.takeIf { s.returnVendor(it) == vid(req) } ?: throw ApiError(404, "Return not found")
    fun decide(req: Req, to: String) = ownReturn(req).also {
        if (it.str("status") != "pending") throw ApiError(409, "Return is already ${it.str("status")}")
        it.set("status", to); it.set("${to}_at", Instant.now().toString())
    }
    on("GET", "vendor/returns", "vendor") { req ->
        paged(req, s.returns.values.filter { s.returnVendor(it) == vid(req) && (req.q("status") == null || it.str("status") == req.q("status")) }
            .reversed().map(s::returnDto))
    }
    on("POST", "vendor/returns/{id}/approve", "vendor") { req ->
        val r = decide(req, "approved")
        r.set("refund_amount", s.itemOf(r).second.amount())
        ok(null, "Return approved")
    }
    on("POST", "vendor/returns/{id}/reject", "vendor") { req ->
        val reason = req.required("reason", "A reason")
        decide(req, "rejected").set("rejection_reason", reason)
        ok(null, "Return rejected")
    }

    // Money: earnings, ledger and payouts from the orders
    on("GET", "vendor/earnings", "vendor") { req ->
        val v = vid(req)
        val items = s.vendorItems(v)
        fun earnedSince(days: Long) = Store.r2(items.filter { (o, i) -> i.str("status") in Store.EARNED && earnedAt(o, i) >= Instant.now().minus(days, ChronoUnit.DAYS).toString() }
            .sumOf { (_, i) -> Store.net(i.amount()) })
        val ledger = s.ledger(v)
        val paidOut = ledger.filter { it.str("type") == "payout" }.sumOf { it.num("debit") }
        val earned = Store.r2(ledger.filter { it.str("type") != "payout" }.sumOf { it.num("credit") - it.num("debit") })
        ok(obj(
            "totalEarned" to earned,
            "pendingAmount" to Store.r2(items.filter { it.second.str("status") in listOf("pending", "confirmed") }.sumOf { Store.net(it.second.amount()) }),
            "last30Days" to earnedSince(30), "last7Days" to earnedSince(7), "totalPaidOut" to Store.r2(paidOut),
            "availableBalance" to Store.r2(earned - paidOut)
        ))
    }
    on("GET", "vendor/ledger", "vendor") { req -> ok(s.ledger(vid(req)).reversed().drop((req.page - 1) * req.limit(50)).take(req.limit(50))) }
    on("GET", "vendor/payouts", "vendor") { req ->
        ok(s.payouts.values.filter { it.str("vendor_id") == vid(req) }.reversed().drop((req.page - 1) * 20).take(20)
            .map { it.deepCopy().apply { remove("orders"); remove("vendor_id") } })
    }

    // Store profile
    fun vendorDto(req: Req) = s.vendorOf(req.me).deepCopy().apply {
        remove("user_id")
        set("product_count", s.products.values.count { it.str("vendor_id") == vid(req) })
        set("rating", s.products.values.filter { it.str("vendor_id") == vid(req) }.mapNotNull { it.get("rating")?.asDouble }.takeIf { it.isNotEmpty() }?.average()?.let { Store.r2(it) })
    }
    on("GET", "vendor/profile", "vendor") { req -> ok(vendorDto(req)) }
    on("PUT", "vendor/profile", "vendor") { req ->
        val v = s.vendorOf(req.me)
        if (req.json.has("storeName")) v.set("store_name", req.field("storeName") ?: throw ApiError(400, "Store name is required"))
        mapOf("storeDescription" to "description", "ownerName" to "owner_name", "email" to "email", "gst" to "gst", "logoUrl" to "logo_url")
            .forEach { (k, key) -> if (req.json.has(k)) v.set(key, req.field(k)) }
        ok(vendorDto(req), "Profile updated")
    }
}
