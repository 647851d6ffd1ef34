/*
 * Retrofit calls for the catalogue. It offers a product listing that is paged and can be filtered,
 * a paged text search, fixed lists of trending and new products, one product with its similar
 * products, and the categories and banners.
 */
package com.allatix.app.data.remote.api

import com.allatix.app.data.remote.dto.ApiResponse
import com.allatix.app.data.remote.dto.BannerDto
import com.allatix.app.data.remote.dto.CategoryDto
import com.allatix.app.data.remote.dto.PaginatedResponse
import com.allatix.app.data.remote.dto.ProductDto
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Listing and search come paged; trending, new arrivals, similar, categories and banners come as one
 * list. A null query parameter is left out of the request.
 */
interface ProductApi {

    /**
     * Every filter defaults to null, and Retrofit drops null values from the URL. For example,
     * getProducts(category = "shoes") requests products?page=1&limit=20&category=shoes with no
     * sort or price bounds.
     */
    @GET("products")
    suspend fun getProducts(
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("category") category: String? = null,
        @Query("sort") sort: String? = null,
        @Query("min_price") minPrice: Double? = null,
        @Query("max_price") maxPrice: Double? = null
    ): Response<PaginatedResponse<ProductDto>>

    /**
     * q is required and Retrofit URL-encodes it; sort is dropped when null, as in getProducts.
     */
    @GET("products/search")
    suspend fun searchProducts(
        @Query("q") query: String,
        @Query("page") page: Int = 1,
        @Query("limit") limit: Int = 20,
        @Query("sort") sort: String? = null
    ): Response<PaginatedResponse<ProductDto>>

    @GET("products/trending")
    suspend fun getTrendingProducts():
            Response<ApiResponse<List<ProductDto>>>

    @GET("products/new-arrivals")
    suspend fun getNewArrivals():
            Response<ApiResponse<List<ProductDto>>>

    /**
     * The id here is the same path value that getSimilarProducts takes.
     */
    @GET("products/{id}")
    suspend fun getProductById(
        @Path("id") productId: String
    ): Response<ApiResponse<ProductDto>>

    @GET("products/{id}/similar")
    suspend fun getSimilarProducts(
        @Path("id") productId: String
    ): Response<ApiResponse<List<ProductDto>>>

    @GET("categories")
    suspend fun getCategories():
            Response<ApiResponse<List<CategoryDto>>>

    @GET("banners")
    suspend fun getBanners():
            Response<ApiResponse<List<BannerDto>>>
}
