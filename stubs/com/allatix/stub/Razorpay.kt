package com.allatix.stub

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * STAND-IN for Razorpay's server side (the billing service). It issues Razorpay order ids for an
 * amount in paise and confirms a payment only when its signature is the HMAC-SHA256 hex of
 * "razorpayOrderId|paymentId" under [KEY_SECRET], as Razorpay signs it. The stub never signs a
 * payment: only a test computes the signature (StubBackendRule.paymentSignature); otherwise the
 * order stays unpaid.
 */
class Razorpay {
    private val random = SecureRandom()
    private val orders = LinkedHashMap<String, Long>()

    /** The last Razorpay order id issued, for a test that answers the checkout itself. */
    @Volatile var lastOrderId: String? = null
        private set

    fun createOrder(amountPaise: Long): String {
        val id = "order_" + (1..14).map { ALPHABET[random.nextInt(ALPHABET.length)] }.joinToString("")
        synchronized(orders) { orders[id] = amountPaise }
        lastOrderId = id
        return id
    }

    fun verify(orderId: String, paymentId: String, signature: String): Boolean {
        // Razorpay's own signature check is only this HMAC comparison; the stub also rejects an
        // order id it did not issue and a blank payment id.
        if (synchronized(orders) { orderId !in orders } || paymentId.isBlank()) return false
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(KEY_SECRET.toByteArray(), "HmacSHA256")) }
        val expected = mac.doFinal("$orderId|$paymentId".toByteArray()).joinToString("") { "%02x".format(it) }
        return MessageDigest.isEqual(expected.toByteArray(), signature.lowercase().toByteArray())
    }

    companion object {
        const val KEY_ID = "rzp_test_stubkey"
        const val KEY_SECRET = "stub_razorpay_key_secret"
        private const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
