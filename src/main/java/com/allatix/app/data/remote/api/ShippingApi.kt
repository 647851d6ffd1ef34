/*
 * Asks the server whether it delivers to a pincode, and returns that answer with the city and
 * state it knows for the pincode.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ShippingApi {

    @GET("shipping/pincode/{pincode}")
    suspend fun checkPincode(
        @Path("pincode") pincode: String
    ): Response<ApiResponse<PincodeCheckDto>>
}
