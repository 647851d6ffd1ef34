/*
 * Room database that caches products and cart rows, and stores list-typed columns through
 * Converters.
 */
package com.allatix.app.data.local

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import com.allatix.app.data.local.dao.CartDao
import com.allatix.app.data.local.dao.ProductDao

@Database(
    entities = [ProductEntity::class, CartEntity::class],
    version  = 1,
    exportSchema = false
)
/**
 * These converters apply to every entity and DAO in this database.
 */
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun productDao(): ProductDao
    abstract fun cartDao(): CartDao
}
