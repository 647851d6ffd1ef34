/*
 * Retrofit calls for the cart kept on the server: read it, add, change or remove an item, empty
 * it, and apply a coupon code to it.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.CartDto
import com.allatix.app.data.remote.dto.CouponDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * getCart and applyCoupon return Response, so their callers check isSuccessful. The item changes and
 * clearCart return the body itself, so a non-2xx reply throws HttpException, which leaves the local
 * cart unchanged. Items are addressed by their productId.
 */
interface CartApi {

    @GET("cart")
    suspend fun getCart():
            Response<ApiResponse<CartDto>>

    /**
     * Any lets values of different types share one body. JvmSuppressWildcards keeps the Java type
     * as Map<String, Object>, because Retrofit rejects wildcard types in parameters.
     */
    @POST("cart/items")
    suspend fun addToCart(
        @Body body: Map<String, @JvmSuppressWildcards Any>
    ): ApiResponse<CartDto>

    /**
     * Int is final in Kotlin, so Map<String, Int> gets no wildcard and needs no
     * JvmSuppressWildcards.
     */
    @PUT("cart/items/{productId}")
    suspend fun updateCartItem(
        @Path("productId") productId: String,
        @Body body: Map<String, Int>
    ): ApiResponse<CartDto>

    @DELETE("cart/items/{productId}")
    suspend fun removeFromCart(
        @Path("productId") productId: String
    ): ApiResponse<CartDto>

    @DELETE("cart")
    suspend fun clearCart():
            ApiResponse<Unit>

    /**
     * The code travels in the body map, and the CouponDto reply gives the discount for the
     * server's current cart.
     */
    @POST("cart/coupon")
    suspend fun applyCoupon(
        @Body body: Map<String, String>
    ): Response<ApiResponse<CouponDto>>
}
