package com.allatix.app.ui.vendor.products

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.ProductDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path

interface ProductDetailApi {
    /**
     * The vendor's own product, prices in paise, as EditProductViewModel loads it.
     */
    @GET("vendor/products/{id}")
    suspend fun getProduct(@Path("id") id: String): Response<ApiResponse<ProductDto>>
}
