/*
 * Retrofit endpoints for support chat: one fetches the room with its messages, and the other posts
 * a string-map body and returns a message list.
 */
package com.allatix.app.ui.buyer.support

import com.allatix.app.data.remote.dto.ApiResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface ChatApi {
    @GET("chat/room")
    suspend fun getRoom(): Response<ApiResponse<ChatRoomData>>

    @POST("chat/message")
    suspend fun sendMessage(@Body body: Map<String, String>): Response<ApiResponse<List<ChatMessage>>>
}
