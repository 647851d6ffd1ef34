/*
 * Retrofit endpoint for the referral code; returning Response exposes HTTP status instead of
 * throwing.
 */
package com.allatix.app.ui.buyer.referral

import com.allatix.app.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.GET

interface ReferralApi {
    @GET("referrals/my-code")
    suspend fun getMyCode(): Response<ApiResponse<ReferralData>>
}
