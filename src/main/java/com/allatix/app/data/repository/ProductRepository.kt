/*
 * Fetches products, categories and banners from the remote API and returns each outcome as a
 * Result, since runCatching turns any thrown exception into a failure. Products from the paged
 * list, trending and new-arrival calls are written to the local DAO before being mapped. Search
 * and similar-product results are only mapped, never cached. A single-product lookup reads the
 * cache when the network call throws IOException or returns an error status. Extension mappers
 * convert DTOs to domain products and cache rows, and getCachedProducts maps the DAO's flow of
 * rows the same way.
 */
package com.allatix.app.data.repository

import com.allatix.app.data.local.ProductEntity
import com.allatix.app.data.local.dao.ProductDao
import com.allatix.app.data.remote.api.ProductApi
import com.allatix.app.data.remote.dto.BannerDto
import com.allatix.app.data.remote.dto.CategoryDto
import com.allatix.app.data.remote.dto.ProductDto
import com.allatix.app.domain.model.Product
import java.io.IOException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

// Product repository — fetches from the API and caches products locally
@Singleton
class ProductRepository @Inject constructor(
    private val api: ProductApi,
    private val dao: ProductDao
) {
    // ── Remote fetch ────────────────────────────────────────────────────────
    suspend fun getProducts(
        page: Int = 1,
        category: String? = null,
        sort: String? = null,
        minPrice: Double? = null,
        maxPrice: Double? = null
    ): Result<List<Product>> = runCatching {
        val response = api.getProducts(
            page = page,
            category = category,
            sort = sort,
            minPrice = minPrice,
            maxPrice = maxPrice
        )
        // An error status is rethrown with the response message, so the caller sees a failure
        // carrying that text. Products are cached before mapping, so an insert that throws fails
        // the whole call even after a successful fetch.
        if (response.isSuccessful) {
            // A null body throws NullPointerException inside runCatching and also ends as a
            // failure.
            val products = response.body()!!.data
            cacheProducts(products)
            products.map { it.toDomain() }
        } else throw Exception(response.message())
    }

    suspend fun getProductById(id: String): Result<Product> = runCatching {
        // Offline or timed out counts like an error status: both fall back to the cache.
        val response = try { api.getProductById(id) } catch (_: IOException) { null }
        // The cache is used only when the response is null or unsuccessful. A successful response
        // whose body or data is null throws here and fails without reading the cache.
        if (response != null && response.isSuccessful) response.body()!!.data!!.toDomain()
        else {
            // Fallback to cache
            val cached = dao.getProductById(id) ?: throw Exception("Product not found")
            cached.toDomain()
        }
    }

    suspend fun searchProducts(query: String, page: Int = 1, sort: String? = null): Result<List<Product>> = runCatching {
        val response = api.searchProducts(query, page, sort = sort)
        // Search results skip cacheProducts, so they never appear in getCachedProducts.
        if (response.isSuccessful) response.body()!!.data.map { it.toDomain() }
        else throw Exception(response.message())
    }

    suspend fun getTrendingProducts(): Result<List<Product>> = runCatching {
        val response = api.getTrendingProducts()
        if (response.isSuccessful) {
            // Unlike getProducts, data is force-unwrapped here, so null data also ends as a
            // failure.
            val products = response.body()!!.data!!
            cacheProducts(products)
            products.map { it.toDomain() }
        } else throw Exception(response.message())
    }

    suspend fun getNewArrivals(): Result<List<Product>> = runCatching {
        val response = api.getNewArrivals()
        if (response.isSuccessful) {
            val products = response.body()!!.data!!
            cacheProducts(products)
            products.map { it.toDomain() }
        } else throw Exception(response.message())
    }

    suspend fun getSimilarProducts(productId: String): Result<List<Product>> = runCatching {
        val response = api.getSimilarProducts(productId)
        // Similar products are mapped directly and not cached.
        if (response.isSuccessful) response.body()!!.data!!.map { it.toDomain() }
        else throw Exception(response.message())
    }

    suspend fun getCategories(): Result<List<CategoryDto>> =
        runCatching {
            val response = api.getCategories()
            // Categories are returned as raw DTOs with no mapping or caching. getBanners below
            // follows the same pattern.
            if (response.isSuccessful) response.body()!!.data!!
            else throw Exception(response.message())
        }

    suspend fun getBanners(): Result<List<BannerDto>> =
        runCatching {
            val response = api.getBanners()
            if (response.isSuccessful) response.body()!!.data!!
            else throw Exception(response.message())
        }

    // ── Observe cache ───────────────────────────────────────────────────────
    fun getCachedProducts(): Flow<List<Product>> =
        dao.getAllProducts().map { entities -> entities.map { it.toDomain() } }

    // ── Cache helpers ────────────────────────────────────────────────────────
    private suspend fun cacheProducts(products: List<ProductDto>) {
        dao.insertProducts(products.map { it.toEntity() })
    }

    // ── Mappers ──────────────────────────────────────────────────────────────
    internal fun ProductDto.toDomain(): Product {
        // A null or empty image list falls back to thumbnail then imageUrl, dropping nulls. With
        // neither present, the product has no images.
        val images = images?.takeIf { it.isNotEmpty() }
            ?: listOfNotNull(thumbnail, imageUrl)
        // A discount sent by the server always wins. Otherwise it is derived only when both prices
        // are positive and mrp exceeds sellingPrice, truncated by toInt. Any other case gives 0.
        val disc = discount
            ?: if (mrp > 0 && sellingPrice > 0 && mrp > sellingPrice)
                ((mrp - sellingPrice) / mrp * 100).toInt()
            else 0
        // Missing category falls back to categoryName and missing rating to avgRating. Missing
        // lists, review count and wishlist flag become empty, 0 and false.
        return Product(
            id               = id,
            title            = title,
            description      = description,
            brand            = brand,
            category         = category ?: categoryName,
            mrp              = mrp,
            sellingPrice     = sellingPrice,
            discount         = disc,
            images           = images,
            sizes            = sizes ?: emptyList(),
            colors           = colors ?: emptyList(),
            stock            = stock,
            rating           = rating ?: avgRating,
            reviewCount      = reviewCount ?: 0,
            vendorId         = vendorId,
            vendorName       = vendorName,
            isWishlist       = isWishlist ?: false
        )
    }

    /**
     * A cache row keeps a single thumbnail: the first image, else thumbnail, else imageUrl. So a
     * product read back from the cache shows at most one image. The discount reuses the domain
     * mapping so cached and fetched values match.
     */
    private fun ProductDto.toEntity(): ProductEntity = ProductEntity(
        id           = id,
        title        = title,
        brand        = brand,
        category     = category ?: categoryName,
        mrp          = mrp,
        sellingPrice = sellingPrice,
        discount     = toDomain().discount, // as shown when fetched, derived if the server omits it
        thumbnailUrl = images?.firstOrNull() ?: thumbnail ?: imageUrl,
        rating       = rating ?: avgRating,
        stock        = stock,
        vendorName   = vendorName
    )

    /**
     * The cache holds no description, sizes, colors, review count or vendor id, so these come back
     * as null, empty, 0 and an empty string, and isWishlist is always false.
     */
    private fun ProductEntity.toDomain(): Product = Product(
        id               = id,
        title            = title,
        description      = null,
        brand            = brand,
        category         = category,
        mrp              = mrp,
        sellingPrice     = sellingPrice,
        discount         = discount ?: 0,
        images           = listOfNotNull(thumbnailUrl),
        sizes            = emptyList(),
        colors           = emptyList(),
        stock            = stock,
        rating           = rating,
        reviewCount      = 0,
        vendorId         = "",
        vendorName       = vendorName,
        isWishlist       = false
    )
}
