/*
 * Hilt module that wires the network stack. AuthInterceptor goes into one OkHttpClient; that
 * client and one Gson go into one Retrofit; that Retrofit builds one singleton of each API
 * interface. Every API therefore shares the same base URL, JSON mapping and bearer header.
 */
package com.allatix.app.di

import com.allatix.app.data.remote.api.AddressApi
import com.allatix.app.data.remote.api.AuthApi
import com.allatix.app.data.remote.api.CartApi
import com.allatix.app.data.remote.api.OrderApi
import com.allatix.app.data.remote.api.ProductApi
import com.allatix.app.data.remote.api.ShippingApi
import com.allatix.app.data.remote.api.VendorApi
import com.allatix.app.data.remote.api.VerifyApi
import com.allatix.app.data.remote.api.WishlistApi
import com.allatix.app.data.remote.interceptors.AuthInterceptor
import com.allatix.app.util.ApiConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One OkHttpClient (with the bearer token) and one Retrofit on ApiConfig.baseUrl, read when Retrofit
 * is first injected. ViewModels that create their own interfaces take the Retrofit itself.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Added as an application interceptor, so it runs once per call, before OkHttp follows
     * redirects or retries, for the requests of every API.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(authInterceptor: AuthInterceptor): OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(authInterceptor)
            .build()

    /**
     * A plain Gson with no naming policy. Snake_case JSON keys reach camelCase Kotlin fields only
     * through SerializedName, as in OrderDto.
     */
    @Provides
    @Singleton
    fun provideGson(): Gson = GsonBuilder().create()

    /**
     * Retrofit requires baseUrl to end with a slash, and resolves the relative paths in the APIs,
     * such as orders/{id}, against it.
     */
    @Provides
    @Singleton
    fun provideRetrofit(okHttpClient: OkHttpClient, gson: Gson): Retrofit =
        Retrofit.Builder()
            .baseUrl(ApiConfig.baseUrl)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()

    /**
     * Each create call builds a new proxy, so the Singleton scope keeps exactly one per interface
     * for the whole app.
     */
    @Provides
    @Singleton
    fun provideAuthApi(retrofit: Retrofit): AuthApi = retrofit.create(AuthApi::class.java)

    @Provides
    @Singleton
    fun provideProductApi(retrofit: Retrofit): ProductApi = retrofit.create(ProductApi::class.java)

    @Provides
    @Singleton
    fun provideCartApi(retrofit: Retrofit): CartApi = retrofit.create(CartApi::class.java)

    @Provides
    @Singleton
    fun provideOrderApi(retrofit: Retrofit): OrderApi = retrofit.create(OrderApi::class.java)

    @Provides
    @Singleton
    fun provideAddressApi(retrofit: Retrofit): AddressApi = retrofit.create(AddressApi::class.java)

    @Provides
    @Singleton
    fun provideShippingApi(retrofit: Retrofit): ShippingApi = retrofit.create(ShippingApi::class.java)

    @Provides
    @Singleton
    fun provideVendorApi(retrofit: Retrofit): VendorApi = retrofit.create(VendorApi::class.java)

    @Provides
    @Singleton
    fun provideVerifyApi(retrofit: Retrofit): VerifyApi = retrofit.create(VerifyApi::class.java)

    @Provides
    @Singleton
    fun provideWishlistApi(retrofit: Retrofit): WishlistApi = retrofit.create(WishlistApi::class.java)
}
