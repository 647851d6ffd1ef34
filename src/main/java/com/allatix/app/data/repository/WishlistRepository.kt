package com.allatix.app.data.repository

import com.allatix.app.data.remote.api.WishlistApi
import com.allatix.app.domain.model.Product
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WishlistRepository @Inject constructor(
    private val api: WishlistApi,
    private val productRepository: ProductRepository
) {
    /**
     * runCatching also catches the NullPointerException from the !! below when the body or its
     * data is null, and returns it as a failure.
     */
    suspend fun getWishlist(): Result<List<Product>> = runCatching {
        val response = api.getWishlist()
        // A non-2xx status fails with the HTTP status message, as in the other repositories.
        if (!response.isSuccessful) throw Exception(response.message())
        // Every listed product is wishlisted; the rest maps as ProductRepository maps it.
        response.body()!!.data!!.map { with(productRepository) { it.toDomain() }.copy(isWishlist = true) }
    }

    /**
     * Succeeds with Unit; the body of the reply is never read.
     */
    suspend fun removeFromWishlist(productId: String): Result<Unit> = runCatching {
        val response = api.removeFromWishlist(productId)
        if (!response.isSuccessful) throw Exception(response.message())
    }
}
