/*
 * Retrofit calls for phone OTP and email verification, plus a status check. Phone verification
 * takes two calls: send-otp first, then verify with the received code. getVerificationStatus
 * reports both flags as a VerifyStatusDto. Request bodies are string maps whose keys the caller
 * supplies.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface VerifyApi {

    @POST("verify/phone/send-otp")
    suspend fun sendPhoneOtp(
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @POST("verify/phone/verify")
    suspend fun verifyPhoneOtp(
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @POST("verify/email/send")
    suspend fun sendEmailVerification(
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @GET("verify/status")
    suspend fun getVerificationStatus():
            Response<ApiResponse<VerifyStatusDto>>
}
