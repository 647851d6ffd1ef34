/*
 * Room cache of products: fetched lists are written in bulk, then read back either one at a time
 * by id or as a live list with the latest updatedAt first.
 */
package com.allatix.app.data.local.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.allatix.app.data.local.ProductEntity
import kotlinx.coroutines.flow.Flow

/**
 * Cache of fetched products; a product fetched again replaces its row.
 */
@Dao
interface ProductDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertProducts(products: List<ProductEntity>)

    /**
     * Returns null when that id was never cached.
     */
    @Query("SELECT * FROM products WHERE id = :id")
    suspend fun getProductById(id: String): ProductEntity?

    @Query("SELECT * FROM products ORDER BY updatedAt DESC")
    fun getAllProducts(): Flow<List<ProductEntity>>
}
