/*
 * Declares the Retrofit endpoints for a vendor's paged ledger and payouts; callers that pass no
 * arguments get page 1, and ledger pages default to 50 entries.
 */
package com.allatix.app.ui.vendor.earnings

import com.allatix.app.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface VendorFinanceApi {
    @GET("vendor/ledger")
    suspend fun getLedger(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 50,
    ): Response<ApiResponse<List<LedgerEntry>>>

    @GET("vendor/payouts")
    suspend fun getPayouts(@Query("page") page: Int = 1): Response<ApiResponse<List<PayoutDto>>>
}
