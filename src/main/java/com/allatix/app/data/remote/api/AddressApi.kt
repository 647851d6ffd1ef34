/*
 * Retrofit calls for the signed-in user's saved addresses: list them, add one, edit one, delete
 * one and mark one as default, each answered inside ApiResponse.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.AddressDto
import com.allatix.app.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * Bodies are maps with the snake_case keys of AddressDto; address_line2 may be left out.
 */
interface AddressApi {

    @GET("addresses")
    suspend fun getAddresses():
            Response<ApiResponse<List<AddressDto>>>

    @POST("addresses")
    suspend fun addAddress(
        @Body body: Map<String, String>
    ): Response<ApiResponse<AddressDto>>

    /**
     * addressId goes into the path, and the body carries the fields in the same shape as for
     * addAddress.
     */
    @PUT("addresses/{id}")
    suspend fun updateAddress(
        @Path("id") addressId: String,
        @Body body: Map<String, String>
    ): Response<ApiResponse<AddressDto>>

    /**
     * The reply data is Unit, so only the status tells the caller whether the delete worked.
     */
    @DELETE("addresses/{id}")
    suspend fun deleteAddress(
        @Path("id") addressId: String
    ): Response<ApiResponse<Unit>>

    /**
     * Takes no body; the id in the path alone names the address to make default.
     */
    @PUT("addresses/{id}/default")
    suspend fun setDefaultAddress(
        @Path("id") addressId: String
    ): Response<ApiResponse<AddressDto>>
}
