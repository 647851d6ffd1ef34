package com.allatix.stub

import java.security.SecureRandom
import java.util.concurrent.ConcurrentHashMap

/**
 * STAND-IN for the SMS OTP gateway. No SMS is sent: each request issues a random 6-digit OTP for
 * the phone, written to the stub's log ("[stub] sms to <phone>: OTP <code>"). A test's own call
 * may read the last one with [lastOtp]. An OTP is good for one successful check; a newer one
 * replaces it.
 */
class SmsGateway {
    private val random = SecureRandom()
    private val issued = ConcurrentHashMap<String, String>()

    fun send(phone: String): String = "%06d".format(random.nextInt(1_000_000)).also {
        issued[phone] = it
        StubServer.log("sms to $phone: OTP $it")
    }

    fun lastOtp(phone: String): String? = issued[phone]

    fun verify(phone: String, otp: String): Boolean = issued.remove(phone, otp)
}
