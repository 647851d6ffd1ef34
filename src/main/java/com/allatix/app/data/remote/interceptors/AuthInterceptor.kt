/*
 * Reads the stored token again for every request. A token that is saved or cleared therefore takes
 * effect on the next call, without rebuilding the client. The companion keys are the shared names
 * the session is stored under in the DataStore that DataStoreModule provides.
 */
package com.allatix.app.data.remote.interceptors

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds "Authorization: Bearer <token>" to every request once AuthRepository has stored a token;
 * without one the request goes out unchanged.
 */
@Singleton
class AuthInterceptor @Inject constructor(
    private val dataStore: DataStore<Preferences>
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        // Runs on OkHttp's thread, so blocking for the stored token is safe here.
        val token = runBlocking { dataStore.data.first()[TOKEN_KEY] }
        // header() replaces any Authorization header already on the request rather than adding a
        // second one.
        val request = if (token != null) {
            chain.request().newBuilder().header("Authorization", "Bearer $token").build()
        } else chain.request()
        return chain.proceed(request)
    }

    companion object {
        /**
         * Anything that writes or clears the token must use this same key, or the interceptor
         * stops seeing it.
         */
        val TOKEN_KEY = stringPreferencesKey("auth_token")
        val ROLE_KEY = stringPreferencesKey("user_role")
    }
}
