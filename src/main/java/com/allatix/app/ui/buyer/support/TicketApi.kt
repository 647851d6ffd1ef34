package com.allatix.app.ui.buyer.support

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.PaginatedResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface TicketApi {
    /**
     * Sends no page parameter, and TicketsViewModel reads only the wrapper's data list.
     */
    @GET("tickets")
    suspend fun list(): Response<PaginatedResponse<TicketDto>>

    @POST("tickets")
    suspend fun create(@Body body: Map<String, String>): Response<ApiResponse<TicketDto>>
}
