/*
 * Retrofit calls for phone sign-in and the session it opens. They send a code, trade the code for
 * a token, read or edit the current user, register a push token and log out.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.AuthTokenDto
import com.allatix.app.data.remote.dto.UserDto
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT

/**
 * Every call returns Response, so non-2xx replies do not throw; AuthRepository checks isSuccessful.
 */
interface AuthApi {

    @POST("auth/send-otp")
    suspend fun sendOtp(
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @POST("auth/verify-otp")
    suspend fun verifyOtp(
        @Body body: Map<String, String>
    ): Response<ApiResponse<AuthTokenDto>>

    /**
     * Takes no parameter. The user is named only by the Authorization header that AuthInterceptor
     * builds from the stored token.
     */
    @GET("auth/me")
    suspend fun getCurrentUser():
            Response<ApiResponse<UserDto>>

    /**
     * Same path as getCurrentUser, sent as PUT with a body of string fields.
     */
    @PUT("auth/me")
    suspend fun updateProfile(
        @Body body: Map<String, String>
    ): Response<ApiResponse<UserDto>>

    @POST("auth/fcm-token")
    suspend fun registerFcmToken(
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @POST("auth/logout")
    suspend fun logout():
            Response<ApiResponse<Unit>>
}
