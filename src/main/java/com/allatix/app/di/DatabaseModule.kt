/*
 * Hilt module that builds the single Room database in the file shop.db and hands out its cart and
 * product DAOs.
 */
package com.allatix.app.di

import android.content.Context
import androidx.room.Room
import com.allatix.app.data.local.AppDatabase
import com.allatix.app.data.local.dao.CartDao
import com.allatix.app.data.local.dao.ProductDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "shop.db").build()

    /**
     * Not scoped, but it is always drawn from the singleton database, so every CartDao works on
     * the same tables.
     */
    @Provides
    fun provideCartDao(database: AppDatabase): CartDao = database.cartDao()

    /**
     * Works as provideCartDao does, for the products table.
     */
    @Provides
    fun provideProductDao(database: AppDatabase): ProductDao = database.productDao()
}
