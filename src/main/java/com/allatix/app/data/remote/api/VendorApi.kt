/*
 * Retrofit calls for the vendor side of the app: dashboard, product catalogue, order fulfilment,
 * returns, earnings and profile. Every method is a suspend call that returns a Retrofit Response,
 * so callers check HTTP success before reading the ApiResponse or PaginatedResponse body. The list
 * endpoints share page and limit query parameters, which default to page 1 and 20 items. Retrofit
 * leaves a null status or search out of the query string. Writes address a resource by its id in
 * the path. Products go as multipart forms, and the other actions send JSON map bodies or no body
 * at all.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.OrderDto
import com.allatix.app.data.remote.dto.PaginatedResponse
import com.allatix.app.data.remote.dto.ProductDto
import com.allatix.app.data.remote.dto.VendorDashboardDto
import com.allatix.app.data.remote.dto.VendorDto
import com.allatix.app.data.remote.dto.VendorReturnDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface VendorApi {

    @GET("vendor/dashboard")
    suspend fun getDashboard():
            Response<ApiResponse<VendorDashboardDto>>

    @GET("vendor/products")
    suspend fun getVendorProducts(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("status") status: String? = null,
        @Query("search") search: String? = null
    ): Response<PaginatedResponse<ProductDto>>

    /**
     * The caller wraps each text field as a RequestBody. Variants is a single part, so all
     * variants must be encoded into that one body. The images are unnamed MultipartBody.Part
     * values, so each part carries its own form name.
     */
    @Multipart
    @POST("vendor/products")
    suspend fun addProduct(
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("brand") brand: RequestBody,
        @Part("categoryId") categoryId: RequestBody,
        @Part("mrp") mrp: RequestBody,
        @Part("sellingPrice") sellingPrice: RequestBody,
        @Part("gender") gender: RequestBody,
        @Part("material") material: RequestBody,
        @Part("variants") variants: RequestBody,
        @Part images: List<MultipartBody.Part>
    ): Response<ApiResponse<ProductDto>>

    /**
     * Sends the edit form's text fields: title, description, brand, mrp, sellingPrice and stock,
     * and no images.
     */
    @Multipart
    @PUT("vendor/products/{id}")
    suspend fun updateProduct(
        @Path("id") productId: String,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody,
        @Part("brand") brand: RequestBody,
        @Part("mrp") mrp: RequestBody,
        @Part("sellingPrice") sellingPrice: RequestBody,
        @Part("stock") stock: RequestBody
    ): Response<ApiResponse<ProductDto>>

    /**
     * Deletes by product id only and returns an empty payload inside ApiResponse.
     */
    @DELETE("vendor/products/{id}")
    suspend fun deleteProduct(
        @Path("id") productId: String
    ): Response<ApiResponse<Unit>>

    @GET("vendor/orders")
    suspend fun getVendorOrders(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("status") status: String? = null
    ): Response<PaginatedResponse<OrderDto>>

    /**
     * Takes the id of an order item, as the path parameter name shows, and sends no body.
     */
    @POST("vendor/orders/{itemId}/confirm")
    suspend fun confirmOrder(
        @Path("itemId") itemId: String
    ): Response<ApiResponse<Unit>>

    /**
     * Targets the same item id as confirmOrder and adds shipping details as a JSON object of
     * string values.
     */
    @POST("vendor/orders/{itemId}/ship")
    suspend fun shipOrder(
        @Path("itemId") itemId: String,
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    @GET("vendor/returns")
    suspend fun getReturns(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("status") status: String? = null
    ): Response<PaginatedResponse<VendorReturnDto>>

    @POST("vendor/returns/{id}/approve")
    suspend fun approveReturn(
        @Path("id") returnId: String
    ): Response<ApiResponse<Unit>>

    /**
     * Unlike approveReturn, rejection sends a string map body alongside the return id.
     */
    @POST("vendor/returns/{id}/reject")
    suspend fun rejectReturn(
        @Path("id") returnId: String,
        @Body body: Map<String, String>
    ): Response<ApiResponse<Unit>>

    /**
     * VendorEarningsDto is declared in this same package, which is why it has no import.
     */
    @GET("vendor/earnings")
    suspend fun getEarnings():
            Response<ApiResponse<VendorEarningsDto>>

    @GET("vendor/profile")
    suspend fun getVendorProfile():
            Response<ApiResponse<VendorDto>>

    /**
     * Values are nullable, unlike the other map bodies here, so a field can be sent without a
     * value. The response returns the updated profile.
     */
    @PUT("vendor/profile")
    suspend fun updateProfile(
        @Body body: Map<String, String?>
    ): Response<ApiResponse<VendorDto>>
}
