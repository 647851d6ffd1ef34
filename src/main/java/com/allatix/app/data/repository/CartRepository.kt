/*
 * Keeps the shopping cart both on a remote API and in a local database, and exposes the local copy
 * as flows for display. Each mutating method calls the API first and writes to the local database
 * only after that call returns without throwing. runCatching turns any exception into a failed
 * Result. The two read methods query only the local store, and syncCart refreshes that store from
 * the server.
 */
package com.allatix.app.data.repository

import com.allatix.app.data.local.CartEntity
import com.allatix.app.data.local.dao.CartDao
import com.allatix.app.data.remote.api.CartApi
import com.allatix.app.domain.model.CartItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CartRepository @Inject constructor(
    private val api: CartApi,
    private val dao: CartDao
) {
    fun getLocalCartItems(): Flow<List<CartItem>> =
        dao.getCartItems().map { list -> list.map { it.toDomain() } }

    fun getCartCount(): Flow<Int> = dao.getCartCount()

    suspend fun addToCart(
        productId: String,
        title: String,
        imageUrl: String?,
        price: Double,
        mrp: Double,
        size: String?,
        color: String?,
        quantity: Int = 1
    ): Result<Unit> = runCatching {
        // A null size or color is sent to the server as an empty string, while the local row
        // stored below keeps null.
        api.addToCart(
            mapOf(
                "product_id" to productId,
                "quantity" to quantity,
                "size" to (size ?: ""),
                "color" to (color ?: "")
            )
        )
        dao.upsertItem(
            CartEntity(
                productId = productId,
                title = title,
                imageUrl = imageUrl,
                price = price,
                mrp = mrp,
                size = size,
                color = color,
                quantity = quantity
            )
        )
    }

    suspend fun updateQuantity(productId: String, quantity: Int): Result<Unit> = runCatching {
        api.updateCartItem(productId, mapOf("quantity" to quantity))
        // Runs only if the API call did not throw, so the local quantity changes after the remote
        // request goes through.
        dao.updateQuantity(productId, quantity)
    }

    suspend fun removeItem(productId: String): Result<Unit> = runCatching {
        api.removeFromCart(productId)
        dao.removeItem(productId)
    }

    suspend fun clearCart(): Result<Unit> = runCatching {
        api.clearCart()
        dao.clearCart()
    }

    suspend fun applyCoupon(code: String): Result<Double> = runCatching {
        val resp = api.applyCoupon(mapOf("coupon_code" to code))
        // A missing body or data throws, and runCatching reports that as a failure in the same way
        // as a rejected code.
        if (resp.isSuccessful) resp.body()!!.data!!.discount
        else throw Exception("Invalid coupon")
    }

    // Replaces the local cart with the server's cart; an unsuccessful response leaves it untouched.
    suspend fun syncCart(): Result<Unit> = runCatching {
        val resp = api.getCart()
        if (resp.isSuccessful) {
            val cart = resp.body()!!.data!!
            // Clearing before reinserting removes any local item that is absent from the server
            // cart.
            dao.clearCart()
            cart.items.forEach { item ->
                dao.upsertItem(
                    CartEntity(
                        productId = item.productId,
                        title = item.title,
                        imageUrl = item.image,
                        price = item.price,
                        mrp = item.mrp,
                        size = item.size,
                        color = item.color,
                        quantity = item.quantity
                    )
                )
            }
        }
    }

    /**
     * Field-for-field copy from the database entity to the domain model.
     */
    private fun CartEntity.toDomain() = CartItem(
        productId = productId,
        title = title,
        imageUrl = imageUrl,
        price = price,
        mrp = mrp,
        size = size,
        color = color,
        quantity = quantity
    )
}
