/*
 * Room access to the local cart table, keyed by productId. It gives a live list and a live piece
 * count that emit again whenever the table changes, plus suspend writes that change those rows.
 */
package com.allatix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert
import com.allatix.app.data.local.CartEntity
import kotlinx.coroutines.flow.Flow

/**
 * One row per product: adding a product already in the cart replaces its row.
 */
@Dao
interface CartDao {

    /**
     * Emits a new list after every write to cart, so collectors follow upserts, quantity changes
     * and deletes without asking again.
     */
    @Query("SELECT * FROM cart")
    fun getCartItems(): Flow<List<CartEntity>>

    // Counts pieces, not rows, and gives 0 for an empty cart.
    @Query("SELECT COALESCE(SUM(quantity), 0) FROM cart")
    fun getCartCount(): Flow<Int>

    @Upsert
    suspend fun upsertItem(item: CartEntity)

    /**
     * Changes nothing when no row has this productId; it never inserts one.
     */
    @Query("UPDATE cart SET quantity = :quantity WHERE productId = :productId")
    suspend fun updateQuantity(productId: String, quantity: Int)

    @Query("DELETE FROM cart WHERE productId = :productId")
    suspend fun removeItem(productId: String)

    @Query("DELETE FROM cart")
    suspend fun clearCart()
}
