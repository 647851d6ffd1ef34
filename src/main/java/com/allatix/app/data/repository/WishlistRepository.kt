package com.allatix.app.data.repository

import com.allatix.app.data.remote.api.WishlistApi
import com.allatix.app.data.remote.dto.ProductDto
import com.allatix.app.domain.model.Product
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class WishlistRepository @Inject constructor(
    private val api: WishlistApi
) {
    suspend fun getWishlist(): Result<List<Product>> = runCatching {
        val response = api.getWishlist()
        // A non-2xx status fails with the HTTP status message, as in the other repositories.
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.map { it.toDomain() }
    }

    suspend fun removeFromWishlist(productId: String): Result<Unit> = runCatching {
        val response = api.removeFromWishlist(productId)
        if (!response.isSuccessful) throw Exception(response.message())
    }

    // Every listed product is wishlisted. A missing discount is derived as in ProductRepository.
    private fun ProductDto.toDomain() = Product(
        id           = id,
        title        = title,
        description  = description,
        brand        = brand,
        category     = category ?: categoryName,
        mrp          = mrp,
        sellingPrice = sellingPrice,
        discount     = discount
            ?: if (mrp > 0 && sellingPrice > 0 && mrp > sellingPrice)
                ((mrp - sellingPrice) / mrp * 100).toInt()
            else 0,
        images       = images?.takeIf { it.isNotEmpty() } ?: listOfNotNull(thumbnail, imageUrl),
        sizes        = sizes ?: emptyList(),
        colors       = colors ?: emptyList(),
        stock        = stock,
        rating       = rating ?: avgRating,
        reviewCount  = reviewCount ?: 0,
        vendorId     = vendorId,
        vendorName   = vendorName,
        isWishlist   = true
    )
}
