/*
 * Retrofit calls to add, remove and list wishlist products. Adding sends the product in a JSON map
 * body, while removing puts the product id in the path. The list returns full ProductDto entries
 * rather than ids, wrapped in ApiResponse.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.ProductDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface WishlistApi {

    @POST("wishlist")
    suspend fun addToWishlist(
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @DELETE("wishlist/{productId}")
    suspend fun removeFromWishlist(
        @Path("productId") productId: String
    ): Response<ApiResponse<Unit>>

    @GET("wishlist")
    suspend fun getWishlist():
            Response<ApiResponse<List<ProductDto>>>
}
