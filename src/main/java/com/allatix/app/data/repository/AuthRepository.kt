/*
 * Wraps the auth API and a preferences DataStore for OTP login, profile edits and logout. Each
 * network method returns a Result, and runCatching turns any thrown error into a failure,
 * including a non-success response or a missing body. A successful OTP verification writes the
 * token and role under keys shared with AuthInterceptor. The isLoggedIn and userRole flows read
 * those same entries, so observers update after verifyOtp or logout.
 */
package com.allatix.app.data.repository

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.allatix.app.data.remote.api.AuthApi
import com.allatix.app.data.remote.dto.UserDto
import com.allatix.app.data.remote.interceptors.AuthInterceptor
import com.allatix.app.domain.model.User
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

@Singleton
class AuthRepository @Inject constructor(
    private val api: AuthApi,
    private val dataStore: DataStore<Preferences>
) {
    /**
     * Logged in means only that a token entry exists. The token is not checked here, and this
     * turns false only when logout removes it.
     */
    val isLoggedIn: Flow<Boolean> = dataStore.data.map { prefs ->
        prefs[AuthInterceptor.TOKEN_KEY] != null
    }

    val userRole: Flow<String?> = dataStore.data.map { prefs ->
        prefs[AuthInterceptor.ROLE_KEY]
    }

    suspend fun sendOtp(phone: String): Result<Unit> = runCatching {
        val response = api.sendOtp(mapOf("phone" to phone))
        if (!response.isSuccessful) throw Exception("Failed to send OTP: ${response.message()}")
    }

    suspend fun verifyOtp(phone: String, otp: String): Result<User> = runCatching {
        val response = api.verifyOtp(mapOf("phone" to phone, "otp" to otp))
        if (!response.isSuccessful) throw Exception("OTP verification failed: ${response.message()}")
        // A successful status with a null body or null data throws here, and runCatching turns
        // that into a failure before any token is saved.
        val tokenData = response.body()!!.data!!
        // Token and role are stored in two separate edits, so a failure between them leaves a
        // token with no role.
        saveToken(tokenData.token)
        saveRole(tokenData.user.role)
        tokenData.user.toDomain()
    }

    suspend fun getCurrentUser(): Result<User> = runCatching {
        val response = api.getCurrentUser()
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    suspend fun updateProfile(name: String, email: String?): Result<User> = runCatching {
        val body = mutableMapOf<String, String>("name" to name)
        // A null email leaves the key out of the body, so only name is sent.
        if (email != null) body["email"] = email
        val response = api.updateProfile(body)
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    suspend fun updatePhone(phone: String): Result<User> = runCatching {
        // Uses the same endpoint as updateProfile but sends only the phone field.
        val response = api.updateProfile(mapOf("phone" to phone))
        if (!response.isSuccessful) throw Exception(response.message())
        response.body()!!.data!!.toDomain()
    }

    suspend fun registerFcmToken(token: String): Result<Unit> = runCatching {
        api.registerFcmToken(mapOf("fcm_token" to token))
    }

    /**
     * The server call runs first; if it throws (offline, server down), the stored token and role
     * are still cleared, so the device is logged out either way.
     */
    suspend fun logout() {
        runCatching { api.logout() }
        dataStore.edit { prefs ->
            prefs.remove(AuthInterceptor.TOKEN_KEY)
            prefs.remove(AuthInterceptor.ROLE_KEY)
        }
    }

    suspend fun saveToken(token: String) {
        dataStore.edit { prefs -> prefs[AuthInterceptor.TOKEN_KEY] = token }
    }

    suspend fun saveRole(role: String) {
        dataStore.edit { prefs -> prefs[AuthInterceptor.ROLE_KEY] = role }
    }

    /**
     * Arguments are passed by position, so their order must match User's constructor parameters.
     */
    private fun UserDto.toDomain() = User(id, name, email, phone, avatarUrl, role)
}
