package com.allatix.stub

import com.google.gson.JsonObject
import java.security.SecureRandom
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.math.min
import kotlin.math.roundToLong

class CartLine(val id: String, val productId: String, var size: String?, var color: String?, var quantity: Int)
class Cart(val lines: LinkedHashMap<String, CartLine> = LinkedHashMap(), var coupon: String? = null)

/**
 * The stub's in-memory data, started from seed.json, and what is computed from it: cart totals,
 * orders and their statuses, the vendor ledger. Seed entries may carry "days_ago" for created_at.
 * Amounts are rupees; vendor product endpoints speak paise, as the vendor screens send them.
 */
class Store(private val seed: JsonObject, val base: String) {
    private var seq = 1000
    private val random = SecureRandom()
    fun newId(prefix: String) = "$prefix${++seq}"
    fun token(): String = ByteArray(20).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

    private fun load(key: String) = LinkedHashMap(seed.list(key).map { e ->
        e.deepCopy().apply { remove("days_ago")?.let { set("created_at", ago(it.asDouble)) } }
    }.associateBy { it.str("id")!! })

    val users = load("users")
    val sessions = HashMap<String, String>()
    val vendors = load("vendors")
    val categories = load("categories")
    val products = load("products")
    val banners = load("banners")
    val coupons = seed.list("coupons").associateBy { it.str("code")!!.uppercase() }
    val addresses = load("addresses")
    val orders = load("orders")
    val returns = load("returns")
    val payouts = load("payouts")
    val tickets = LinkedHashMap<String, JsonObject>()
    val chats = HashMap<String, MutableList<JsonObject>>()
    val carts = HashMap<String, Cart>()
    val wishlists = HashMap<String, LinkedHashSet<String>>()
    val media = HashMap<String, ByteArray>()
    val pincodes: JsonObject = seed.getAsJsonObject("pincodes")
    val referral: JsonObject = seed.getAsJsonObject("referral")

    init {
        seed.getAsJsonObject("wishlists").entrySet().forEach { (u, ids) -> wishlists[u] = LinkedHashSet(ids.asJsonArray.map { it.asString }) }
        products.values.forEach { if (!it.has("images")) it.set("images", listOf("${base}media/${it.str("id")}.png")) }
        banners.values.forEach { it.set("image_url", "${base}media/banner-${it.str("id")}.png") }
        orders.values.forEach { o ->
            val items = o.list("items").onEach { i -> i.snapshot(product(i.str("product_id")!!)) }
            o.set("address", addresses[o.str("address_id")])
            o.set("order_number", "ORD${o.str("id")!!.filter(Char::isDigit).padStart(5, '0')}")
            o.setTotals(items.sumOf { it.amount() }, 0.0)
        }
        payouts.values.forEach { p ->
            val gross = p.strings("orders").flatMap { order(it).list("items") }
                .filter { it.str("vendor_id") == p.str("vendor_id") }.sumOf { it.amount() }
            p.set("gross_sales", gross); p.set("commission", r2(gross * COMMISSION))
            p.set("tds", r2(gross * TDS)); p.set("net_payout", net(gross))
        }
    }

    // Lookups (an unknown id answers 404)
    fun userForToken(token: String) = sessions[token]?.let { users[it] }
    fun product(id: String) = products[id] ?: throw ApiError(404, "Product not found")
    fun order(id: String) = orders[id] ?: throw ApiError(404, "Order not found")
    fun vendorOf(user: JsonObject) = vendors.values.first { it.str("user_id") == user.str("id") }
    fun cart(userId: String) = carts.getOrPut(userId) { Cart() }

    fun newSession(user: JsonObject): String = token().also { sessions[it] = user.str("id")!! }

    fun newUser(phone: String?, name: String?, email: String?, role: String = "buyer") = obj(
        "id" to newId("u"), "name" to name, "email" to email, "phone" to phone, "role" to role,
        "created_at" to Instant.now().toString()
    ).also { users[it.str("id")!!] = it }

    fun userDto(u: JsonObject) = obj(
        "id" to u.str("id"), "name" to u.str("name"), "email" to u.str("email"), "phone" to u.str("phone"),
        "avatar_url" to u.str("avatar_url"), "role" to u.str("role"), "created_at" to u.str("created_at")
    )

    // Products
    fun orderCount(productId: String) = orders.values.flatMap { it.list("items") }
        .filter { it.str("product_id") == productId && it.str("status") !in DEAD }.sumOf { it.int("quantity") }

    fun discount(p: JsonObject) = p.num("mrp").let { mrp ->
        if (mrp > p.num("selling_price") && mrp > 0) ((mrp - p.num("selling_price")) / mrp * 100).toInt() else 0
    }

    /** The ProductDto shape; prices in paise for the vendor's own endpoints. */
    fun productDto(p: JsonObject, user: JsonObject?, paise: Boolean = false): JsonObject {
        val cat = categories[p.str("category_id")]
        val k = if (paise) 100.0 else 1.0
        val images = p.strings("images")
        return obj(
            "id" to p.str("id"), "title" to p.str("title"), "description" to p.str("description"),
            "brand" to p.str("brand"), "category" to cat?.str("name"), "category_id" to cat?.str("id"),
            "category_name" to cat?.str("name"), "mrp" to p.num("mrp") * k, "selling_price" to p.num("selling_price") * k,
            "discount" to discount(p), "images" to images, "thumbnail" to images.firstOrNull(),
            "image_url" to images.firstOrNull(), "sizes" to p.strings("sizes"), "colors" to p.strings("colors"),
            "stock" to p.int("stock"), "rating" to p.get("rating"), "avg_rating" to p.get("rating"),
            "review_count" to p.int("review_count"), "order_count" to orderCount(p.str("id")!!),
            "vendor_id" to p.str("vendor_id"), "vendor_name" to vendors[p.str("vendor_id")]?.str("store_name"),
            "is_wishlist" to (user != null && wishlists[user.str("id")]?.contains(p.str("id")) == true),
            "created_at" to p.str("created_at"), "status" to if (p.int("stock") > 0) "active" else "out_of_stock"
        )
    }

    fun matches(p: JsonObject, query: String?): Boolean {
        val text = listOf("title", "brand", "description").mapNotNull { p.str(it) }
            .plus(p.strings("colors")).plus(categories[p.str("category_id")]?.str("name").orEmpty()).joinToString(" ").lowercase()
        return query.isNullOrBlank() || query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }.all { it in text }
    }

    fun sorted(list: List<JsonObject>, sort: String?): List<JsonObject> = when (sort?.lowercase()) {
        null, "", "relevance" -> list
        "price_asc" -> list.sortedBy { it.num("selling_price") }
        "price_desc" -> list.sortedByDescending { it.num("selling_price") }
        "newest" -> list.sortedByDescending { it.str("created_at") }
        "rating" -> list.sortedByDescending { it.num("rating") }
        "popular" -> list.sortedByDescending { orderCount(it.str("id")!!) }
        "discount" -> list.sortedByDescending { discount(it) }
        else -> throw ApiError(400, "Unknown sort: $sort")
    }

    // Cart
    fun couponDiscount(code: String?, subTotal: Double): Double {
        val c = coupons[code?.uppercase()] ?: return 0.0
        if (subTotal < c.num("min_order")) return 0.0
        val d = if (c.has("flat")) c.num("flat") else subTotal * c.num("percent") / 100
        return r2(min(d, if (c.has("max_discount")) c.num("max_discount") else d))
    }

    fun deliveryFee(subTotal: Double) = if (subTotal == 0.0 || subTotal >= FREE_DELIVERY_FROM) 0.0 else DELIVERY_FEE

    /** The CartDto shape, priced from the current products; lines whose product is gone are left out. */
    fun cartDto(userId: String): JsonObject {
        val cart = cart(userId)
        val lines = cart.lines.values.mapNotNull { l -> products[l.productId]?.let { l to it } }
        val sub = r2(lines.sumOf { (l, p) -> p.num("selling_price") * l.quantity })
        val discount = couponDiscount(cart.coupon, sub)
        val fee = deliveryFee(sub)
        return obj(
            "items" to lines.map { (l, p) ->
                obj("id" to l.id, "product_id" to l.productId, "title" to p.str("title"), "image" to p.strings("images").firstOrNull(),
                    "size" to l.size, "color" to l.color, "quantity" to l.quantity, "price" to p.num("selling_price"), "mrp" to p.num("mrp"))
            },
            "sub_total" to sub, "discount" to discount, "delivery_fee" to fee, "total" to r2(sub - discount + fee),
            "coupon_code" to cart.coupon
        )
    }

    // Orders
    private fun JsonObject.snapshot(p: JsonObject) {
        set("title", p.str("title")); set("image", p.strings("images").firstOrNull()); set("price", p.num("selling_price"))
        set("mrp", p.num("mrp")); set("vendor_id", p.str("vendor_id"))
    }

    private fun JsonObject.setTotals(sub: Double, discount: Double) {
        val fee = deliveryFee(sub)
        set("sub_total", r2(sub)); set("discount", discount); set("delivery_fee", fee); set("total", r2(sub - discount + fee))
    }

    /** An order made from the user's cart, to the address, paid by the method. */
    fun placeOrder(user: JsonObject, addressId: String?, method: String?, couponCode: String?): JsonObject {
        val uid = user.str("id")!!
        val address = addresses[addressId]?.takeIf { it.str("user_id") == uid } ?: throw ApiError(404, "Address not found")
        if (method !in listOf("cod", "razorpay")) throw ApiError(400, "Unknown payment method")
        val cart = cart(uid)
        val lines = cart.lines.values.mapNotNull { l -> products[l.productId]?.let { l to it } }
        if (lines.isEmpty()) throw ApiError(400, "Your cart is empty")
        lines.firstOrNull { (l, p) -> l.quantity > p.int("stock") }?.let { throw ApiError(409, "${it.second.str("title")} is out of stock") }
        val code = couponCode?.takeIf { it.isNotBlank() } ?: cart.coupon
        if (code != null && coupons[code.uppercase()] == null) throw ApiError(400, "Invalid coupon")
        val id = newId("o")
        val itemStatus = if (method == "cod") "pending" else "awaiting_payment"
        val items = lines.map { (l, p) ->
            obj("id" to newId("oi"), "product_id" to p.str("id"), "size" to l.size, "color" to l.color,
                "quantity" to l.quantity, "status" to itemStatus).apply { snapshot(p) }
        }
        val sub = items.sumOf { it.amount() }
        val order = obj(
            "id" to id, "order_number" to "ORD${id.drop(1).padStart(5, '0')}", "user_id" to uid, "items" to items,
            "address" to address, "payment_method" to method, "payment_status" to "pending",
            "coupon_code" to code?.uppercase(), "created_at" to Instant.now().toString()
        )
        order.setTotals(sub, couponDiscount(code, r2(sub)))
        orders[id] = order
        lines.forEach { (l, p) -> p.set("stock", p.int("stock") - l.quantity) }
        if (method == "cod") carts.remove(uid)
        return order
    }

    fun orderStatus(items: List<JsonObject>): String =
        items.map { it.str("status")!! }.filter { it != "cancelled" }.minByOrNull { FLOW.indexOf(it) } ?: "cancelled"

    /** The OrderDto shape; a vendor sees only its own items. */
    fun orderDto(o: JsonObject, vendorId: String? = null): JsonObject {
        val items = o.list("items").filter { vendorId == null || it.str("vendor_id") == vendorId }
        val tracked = items.firstOrNull { it.str("tracking_number") != null }
        return o.deepCopy().apply {
            remove("user_id"); set("items", items); set("status", orderStatus(items))
            set("tracking_id", tracked?.str("tracking_number")); set("courier", tracked?.str("courier"))
            set("customer_name", users[o.str("user_id")]?.str("name") ?: o.getAsJsonObject("address")?.str("name"))
            if (vendorId != null) set("vendor_total", r2(items.filter { it.str("status") != "cancelled" }.sumOf { it.amount() }))
        }
    }

    fun vendorItems(vendorId: String) = allItems().filter { (_, i) -> i.str("vendor_id") == vendorId && i.str("status") != "awaiting_payment" }

    /** Every order item with its order. */
    fun allItems() = orders.values.flatMap { o -> o.list("items").map { o to it } }
    fun itemOf(r: JsonObject) = allItems().first { it.second.str("id") == r.str("order_item_id") }

    fun returnDto(r: JsonObject): JsonObject {
        val (o, i) = itemOf(r)
        return r.deepCopy().apply {
            set("order_number", o.str("order_number")); set("product_title", i.str("title")); set("product_image", i.str("image"))
            set("customer_name", users[o.str("user_id")]?.str("name"))
        }
    }

    // Vendor money
    /** Ledger of a vendor, oldest first with running balance: shipped items earn, refunds and payouts debit. */
    fun ledger(vendorId: String): List<JsonObject> {
        val entries = mutableListOf<JsonObject>()
        fun add(id: String, type: String, desc: String, credit: Double, debit: Double, at: String?) =
            entries.add(obj("id" to id, "type" to type, "description" to desc, "credit" to r2(credit), "debit" to r2(debit), "created_at" to at))
        vendorItems(vendorId).filter { (_, i) -> i.str("status") in EARNED }.forEach { (o, i) ->
            val gross = i.amount()
            val at = i.str("shipped_at") ?: o.str("created_at")
            add("${i.str("id")}-sale", "sale", "${o.str("order_number")} ${i.str("title")}", gross, 0.0, at)
            add("${i.str("id")}-commission", "commission", "Commission on ${o.str("order_number")}", 0.0, gross * COMMISSION, at)
            add("${i.str("id")}-tds", "tds_deduction", "TDS on ${o.str("order_number")}", 0.0, gross * TDS, at)
        }
        returns.values.filter { it.str("status") == "approved" && returnVendor(it) == vendorId }.forEach {
            add("${it.str("id")}-refund", "refund", "Refund for return ${it.str("id")}", 0.0, it.num("refund_amount"), it.str("approved_at"))
        }
        payouts.values.filter { it.str("vendor_id") == vendorId && it.str("status") == "paid" }.forEach {
            add("${it.str("id")}-payout", "payout", "Payout ${it.str("utr_number")}", 0.0, it.num("net_payout"), it.str("created_at"))
        }
        var balance = 0.0
        return entries.sortedBy { it.str("created_at") }.onEach { balance = r2(balance + it.num("credit") - it.num("debit")); it.set("balance", balance) }
    }

    fun returnVendor(r: JsonObject) = itemOf(r).second.str("vendor_id")

    companion object {
        const val COMMISSION = 0.10
        const val TDS = 0.01
        const val FREE_DELIVERY_FROM = 499.0
        const val DELIVERY_FEE = 49.0
        val FLOW = listOf("awaiting_payment", "pending", "confirmed", "shipped", "delivered")
        val DEAD = listOf("cancelled", "awaiting_payment")
        val EARNED = listOf("shipped", "delivered")
        fun JsonObject.amount() = num("price") * int("quantity")
        fun r2(x: Double) = (x * 100).roundToLong() / 100.0
        fun net(gross: Double) = r2(gross - r2(gross * COMMISSION) - r2(gross * TDS))
        fun ago(days: Double): String = Instant.now().minus((days * 86400).toLong(), ChronoUnit.SECONDS).toString()
    }
}
