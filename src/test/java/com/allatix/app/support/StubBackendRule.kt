/*
 * JUnit rule that gives each test its own stub backend and answers what a test needs from it: the
 * OTP just sent, the last Razorpay order, and a payment signature the stub will accept. before()
 * starts the server and publishes its URL; after() stops it.
 */
package com.allatix.app.support

import com.allatix.stub.Razorpay
import com.allatix.stub.StubServer
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.junit.rules.ExternalResource

/**
 * Starts the stub backend (stubs/) on 127.0.0.1 at a free port with fresh seed data and points the
 * app at it through the "allatix.api.base" property. Order it before the compose rule, so the
 * property is set before the app's Retrofit is first injected.
 */
class StubBackendRule : ExternalResource() {
    /**
     * Assigned in before() and only by the rule; reading it earlier throws.
     */
    lateinit var server: StubServer
        private set

    val baseUrl: String get() = server.baseUrl

    override fun before() {
        server = StubServer().start()
        // Set after start(), so the property carries the port the server actually bound.
        System.setProperty("allatix.api.base", server.baseUrl)
    }

    override fun after() {
        server.stop()
    }

    /** The last OTP the SMS stand-in issued for [phone]. */
    fun otpFor(phone: String): String = checkNotNull(server.sms.lastOtp(phone)) { "no OTP was sent to $phone" }

    /** The last Razorpay order id the stand-in issued (the one the app's checkout opened). */
    fun lastRazorpayOrderId(): String = checkNotNull(server.razorpay.lastOrderId) { "no Razorpay order was made" }

    /** What Razorpay would sign for a payment: HMAC-SHA256 hex of "orderId|paymentId" under the key secret. */
    fun paymentSignature(orderId: String, paymentId: String): String =
        Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(Razorpay.KEY_SECRET.toByteArray(), "HmacSHA256")) }
            .doFinal("$orderId|$paymentId".toByteArray()).joinToString("") { "%02x".format(it) }

    /**
     * Phones of the two seeded accounts; loginWithOtp chooses the landing tab by comparing the
     * phone with VENDOR_PHONE.
     */
    companion object {
        /** Seeded buyer Asha Verma, with a default address, orders and a wishlist. */
        const val BUYER_PHONE = "9000000001"
        /** Seeded vendor Vikram Rao, store "Rao Textiles", owner of every seeded product. */
        const val VENDOR_PHONE = "9000000002"
    }
}
