/*
 * Retrofit calls for the buyer's orders. They place an order from the server cart, confirm an
 * online payment against it, page through past orders, open one order and cancel one.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.CreateOrderRequest
import com.allatix.app.data.remote.dto.OrderDto
import com.allatix.app.data.remote.dto.PaginatedResponse
import com.allatix.app.data.remote.dto.RazorpayOrderDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Every call returns Response, so non-2xx replies do not throw; OrderRepository checks isSuccessful.
 */
interface OrderApi {

    /**
     * Makes the order from the server's cart. The reply carries the Razorpay order for online
     * payment; for cash on delivery only orderId is read.
     */
    @POST("orders")
    suspend fun createOrder(
        @Body request: CreateOrderRequest
    ): Response<ApiResponse<RazorpayOrderDto>>

    /**
     * Body keys: razorpay_payment_id, razorpay_signature.
     */
    @POST("orders/{id}/confirm-payment")
    suspend fun confirmPayment(
        @Path("id") orderId: String,
        @Body body: Map<String, String>
    ): Response<ApiResponse<OrderDto>>

    /**
     * Pages start at 1 by default with 20 orders a page. Retrofit drops a null status from the
     * URL, so every status is listed. For example, getMyOrders(page = 2) requests
     * orders?page=2&limit=20.
     */
    @GET("orders")
    suspend fun getMyOrders(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("status") status: String? = null
    ): Response<PaginatedResponse<OrderDto>>

    @GET("orders/{id}")
    suspend fun getOrderById(
        @Path("id") orderId: String
    ): Response<ApiResponse<OrderDto>>

    /**
     * Sent as POST with the order id in the path and a string map as the body; the reply carries
     * an OrderDto.
     */
    @POST("orders/{id}/cancel")
    suspend fun cancelOrder(
        @Path("id") orderId: String,
        @Body body: Map<String, String>
    ): Response<ApiResponse<OrderDto>>
}
