/*
 * Retrofit endpoint that fetches a single order, with the given id placed into the request path.
 */
package com.allatix.app.ui.vendor.orders

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.OrderDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface OrderDetailApi {
    @GET("orders/{id}")
    suspend fun getOrder(@Path("id") id: String): Response<ApiResponse<OrderDto>>
}
