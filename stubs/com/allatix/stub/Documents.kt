package com.allatix.stub

import com.google.gson.JsonObject

/**
 * STAND-IN for the invoice service: the invoice, packing slip and shipping label of an order
 * (GET invoice/{orderId}/invoice | packing-slip | shipping-label) as plain HTML built from the
 * order held in the store. They open in a browser, which sends no session, so none is asked for.
 */
fun document(store: Store, kind: String, order: JsonObject): String {
    val o = store.orderDto(order)
    val a = order.getAsJsonObject("address")
    val items = o.list("items")
    fun esc(v: Any?) = v.toString().replace("&", "&amp;").replace("<", "&lt;")
    fun money(v: Double) = "Rs. " + "%.2f".format(v)
    val address = listOfNotNull(a.str("name"), a.str("address_line1"), a.str("address_line2"),
        "${a.str("city")}, ${a.str("state")} ${a.str("pincode")}", "Phone ${a.str("phone")}").joinToString("<br>") { esc(it) }
    val rows = items.joinToString("") { i ->
        "<tr><td>${esc(i.str("title"))}</td><td>${esc(listOfNotNull(i.str("size"), i.str("color")).joinToString(" / "))}</td><td>${i.int("quantity")}</td>" +
            (if (kind == "invoice") "<td>${money(i.num("price"))}</td><td>${money(i.num("price") * i.int("quantity"))}</td>" else "") + "</tr>"
    }
    val body = when (kind) {
        "invoice" -> "<h1>Tax invoice</h1><p>Order ${esc(o.str("order_number"))}, ${esc(o.str("created_at"))}<br>Payment: ${esc(o.str("payment_method"))} (${esc(o.str("payment_status"))})</p>" +
            "<p>Bill to:<br>$address</p><table><tr><th>Item</th><th>Variant</th><th>Qty</th><th>Price</th><th>Amount</th></tr>$rows</table>" +
            "<p>Subtotal ${money(o.num("sub_total"))}<br>Discount ${money(o.num("discount"))}<br>Delivery ${money(o.num("delivery_fee"))}<br><b>Total ${money(o.num("total"))}</b></p>"
        "packing-slip" -> "<h1>Packing slip</h1><p>Order ${esc(o.str("order_number"))}</p><p>Ship to:<br>$address</p>" +
            "<table><tr><th>Item</th><th>Variant</th><th>Qty</th></tr>$rows</table><p>${items.sumOf { it.int("quantity") }} piece(s)</p>"
        "shipping-label" -> "<h1>Shipping label</h1><p><b>To:</b><br>$address</p><p>Order ${esc(o.str("order_number"))}<br>" +
            "${if (o.str("payment_method") == "cod" && o.str("payment_status") != "paid") "COLLECT ${money(o.num("total"))} (cash on delivery)" else "PREPAID"}<br>" +
            "Tracking: ${esc(o.str("tracking_id") ?: "not shipped yet")} ${esc(o.str("courier") ?: "")}</p>"
        else -> throw ApiError(404, "Unknown document")
    }
    return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>${esc(kind)} ${esc(o.str("order_number"))}</title></head><body>$body</body></html>"
}
