package com.allatix.stub

import com.google.gson.JsonObject
import java.time.Instant

private val PHONE = Regex("\\d{10}")
private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

/** Sign-in by OTP, the user's profile and verification, addresses and pincodes, chat, tickets, referral. */
internal fun StubServer.accountRoutes() {
    val s = store
    fun phoneOf(req: Req, key: String = "phone") = req.field(key)?.takeIf { PHONE.matches(it) }
        ?: throw ApiError(400, "Enter a valid 10-digit mobile number")

    // Auth: an OTP through the SMS stand-in; a new phone becomes a new buyer
    on("POST", "auth/send-otp") { req -> sms.send(phoneOf(req)); ok(null, "OTP sent") }
    on("POST", "auth/verify-otp") { req ->
        val phone = phoneOf(req)
        if (!sms.verify(phone, req.field("otp").orEmpty())) throw ApiError(401, "Invalid OTP")
        val user = s.users.values.firstOrNull { it.str("phone") == phone } ?: s.newUser(phone, null, null)
        ok(obj("token" to s.newSession(user), "refresh_token" to s.token(), "user" to s.userDto(user)), "Logged in")
    }
    on("GET", "auth/me", "any") { ok(s.userDto(it.me)) }
    on("PUT", "auth/me", "any") { req ->
        if (req.json.has("name")) req.me.set("name", req.field("name") ?: throw ApiError(400, "Name is required"))
        req.field("email")?.let { e ->
            if (!EMAIL.matches(e)) throw ApiError(400, "Enter a valid email")
            if (e != req.me.str("email")) { req.me.set("email", e); req.me.set("email_verified", false) }
        }
        if (req.json.has("phone")) {
            val phone = phoneOf(req)
            if (s.users.values.any { it !== req.me && it.str("phone") == phone }) throw ApiError(409, "This number belongs to another account")
            if (phone != req.me.str("phone")) { req.me.set("phone", phone); req.me.set("phone_verified", false) }
        }
        ok(s.userDto(req.me), "Profile updated")
    }
    on("POST", "auth/fcm-token", "any") { req -> req.me.set("fcm_token", req.required("fcm_token")); ok(null) }
    on("POST", "auth/logout", "any") { req ->
        s.sessions.remove(req.headers["authorization"]!!.removePrefix("Bearer "))
        ok(null, "Logged out")
    }

    // Verification of the account's phone (OTP) and email
    on("POST", "verify/phone/send-otp", "any") { req -> sms.send(req.field("phone")?.let { phoneOf(req) } ?: req.me.str("phone") ?: phoneOf(req)); ok(null, "OTP sent") }
    on("POST", "verify/phone/verify", "any") { req ->
        val phone = req.field("phone")?.let { phoneOf(req) } ?: req.me.str("phone") ?: phoneOf(req)
        if (!sms.verify(phone, req.field("otp").orEmpty())) throw ApiError(400, "Invalid OTP")
        if (s.users.values.any { it !== req.me && it.str("phone") == phone }) throw ApiError(409, "This number belongs to another account")
        req.me.set("phone", phone); req.me.set("phone_verified", true)
        ok(null, "Phone verified")
    }
    on("POST", "verify/email/send", "any") { req ->
        val email = req.field("email") ?: req.me.str("email") ?: throw ApiError(400, "Add an email first")
        if (!EMAIL.matches(email)) throw ApiError(400, "Enter a valid email")
        req.me.set("email", email)
        // The reply says a verification email was sent, but this stub only writes a log line and
        // delivers nothing, whereas a real mail service would send the message; none of these
        // routes ever sets email_verified to true.
        StubServer.log("verification email for ${req.me.str("id")} to $email (no mail is sent)")
        ok(null, "Verification email sent to $email")
    }
    on("GET", "verify/status", "any") { req ->
        ok(obj("phone_verified" to (req.me.get("phone_verified")?.asBoolean ?: false), "email_verified" to (req.me.get("email_verified")?.asBoolean ?: false)))
    }

    // Addresses and pincodes
    fun mine(req: Req) = s.addresses.values.filter { it.str("user_id") == req.me.str("id") }
    fun ownAddress(req: Req) = s.addresses[req.p("id")]?.takeIf { it.str("user_id") == req.me.str("id") } ?: throw ApiError(404, "Address not found")
    fun dto(a: JsonObject) = a.deepCopy().apply { remove("user_id") }
    fun fill(req: Req, a: JsonObject) {
        listOf("name" to "Name", "address_line1" to "Address", "city" to "City", "state" to "State").forEach { (k, label) -> a.set(k, req.required(k, label)) }
        a.set("phone", phoneOf(req))
        a.set("pincode", req.field("pincode")?.takeIf { Regex("\\d{6}").matches(it) } ?: throw ApiError(400, "Enter a valid 6-digit pincode"))
        a.set("address_line2", req.field("address_line2"))
    }
    on("GET", "addresses", "any") { req -> ok(mine(req).map(::dto)) }
    on("POST", "addresses", "any") { req ->
        val a = obj("id" to s.newId("a"), "user_id" to req.me.str("id"), "is_default" to mine(req).isEmpty())
        fill(req, a)
        s.addresses[a.str("id")!!] = a
        created(dto(a), "Address added")
    }
    on("PUT", "addresses/{id}", "any") { req -> ownAddress(req).also { fill(req, it) }.let { ok(dto(it), "Address updated") } }
    on("DELETE", "addresses/{id}", "any") { req ->
        val a = ownAddress(req)
        s.addresses.remove(a.str("id"))
        if (a.get("is_default").asBoolean) mine(req).firstOrNull()?.set("is_default", true)
        ok(null, "Address deleted")
    }
    on("PUT", "addresses/{id}/default", "any") { req ->
        val a = ownAddress(req)
        mine(req).forEach { it.set("is_default", it === a) }
        ok(dto(a))
    }
    on("GET", "shipping/pincode/{pincode}") { req ->
        val pin = req.p("pincode").takeIf { Regex("\\d{6}").matches(it) } ?: throw ApiError(400, "Enter a valid 6-digit pincode")
        val zone = s.pincodes.getAsJsonArray(pin.take(3))
        ok(obj("is_serviceable" to (zone != null), "city" to zone?.get(0)?.asString, "state" to zone?.get(1)?.asString,
            "delivery_days" to zone?.get(2)?.asInt))
    }

    // Support chat: one room per user; a bot answers from the user's orders
    fun room(req: Req) = s.chats.getOrPut(req.me.str("id")!!) {
        mutableListOf(message(req, "support", "Hi${req.me.str("name")?.let { " $it" } ?: ""}, how can we help you today?", true))
    }
    on("GET", "chat/room", "any") { req -> ok(obj("room" to obj("id" to "room-${req.me.str("id")}"), "messages" to room(req))) }
    on("POST", "chat/message", "any") { req ->
        if (req.field("room_id") != "room-${req.me.str("id")}") throw ApiError(404, "Chat room not found")
        val text = req.required("message", "Message")
        val last = s.orders.values.lastOrNull { it.str("user_id") == req.me.str("id") }?.let { s.orderDto(it) }
        val answer = when {
            Regex("order|deliver|track|ship", RegexOption.IGNORE_CASE).containsMatchIn(text) -> last?.let {
                "Your latest order ${it.str("order_number")} is ${it.str("status")}" + (it.str("tracking_id")?.let { t -> ", tracking $t (${it.str("courier")})." } ?: ".")
            } ?: "You have no orders yet."
            Regex("refund|return", RegexOption.IGNORE_CASE).containsMatchIn(text) -> "Returns are accepted within 7 days of delivery; refunds reach the original payment method."
            else -> "Thanks, we have your message. An agent will reply here; for anything urgent, raise a ticket."
        }
        val new = listOf(message(req, req.me.str("role")!!, text, false), message(req, "support", answer, true))
        room(req).addAll(new)
        ok(new)
    }

    // Tickets
    on("GET", "tickets", "any") { req -> paged(req, s.tickets.values.filter { it.str("user_id") == req.me.str("id") }.reversed().map { it.deepCopy().apply { remove("user_id") } }) }
    on("POST", "tickets", "any") { req ->
        val category = req.field("category") ?: "general"
        val t = obj("id" to s.newId("t"), "user_id" to req.me.str("id"), "ticket_number" to "TKT${s.tickets.size + 1001}",
            "subject" to req.required("subject", "Subject"), "description" to req.required("description", "Description"),
            "category" to category, "priority" to if (category in listOf("payment", "refund", "order")) "high" else "normal",
            "status" to "open", "message_count" to 1, "created_at" to Instant.now().toString())
        s.tickets[t.str("id")!!] = t
        created(t.deepCopy().apply { remove("user_id") }, "Ticket ${t.str("ticket_number")} created")
    }

    // Referral: code from the user; counts from the users it brought and their orders
    on("GET", "referrals/my-code", "any") { req ->
        val code = (req.me.str("name")?.filter(Char::isLetter)?.take(4)?.uppercase()?.ifEmpty { null } ?: "ALX") + req.me.str("id")!!.filter(Char::isDigit)
        val referred = s.users.values.filter { it.str("referred_by") == req.me.str("id") }
        val successful = referred.count { u -> s.orders.values.any { it.str("user_id") == u.str("id") && it.str("payment_status") != "refunded" } }
        val reward = s.referral.int("reward")
        ok(obj("referralCode" to code, "referralLink" to "${s.base.removeSuffix("api/v1/")}r/$code", "totalReferrals" to referred.size,
            "successfulReferrals" to successful, "totalEarned" to successful * reward, "rewardPerReferral" to reward,
            "refereeDiscount" to s.referral.int("referee_discount")))
    }
}

private fun StubServer.message(req: Req, role: String, text: String, bot: Boolean) = obj(
    "id" to store.newId("m"), "room_id" to "room-${req.me.str("id")}", "sender_role" to role, "message" to text, "is_bot" to bot,
    "sender_name" to if (bot) "Support bot" else req.me.str("name"), "created_at" to Instant.now().toString()
)
