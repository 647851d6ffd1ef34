/*
 * Hilt module that gives the app a single preferences DataStore, kept in a file named session.
 * AuthInterceptor reads the bearer token from it on every request.
 */
package com.allatix.app.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * The preferences that hold the session (AuthInterceptor.TOKEN_KEY and ROLE_KEY). Made through the
 * factory, one per application component, rather than a process-wide property delegate.
 */
@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    /**
     * The Singleton scope matters here: if two DataStore instances are active on the same file in
     * one process, DataStore throws.
     */
    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("session") }
}
