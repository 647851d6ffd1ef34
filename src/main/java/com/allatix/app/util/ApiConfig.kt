package com.allatix.app.util

/**
 * The one API base URL setting, always ending with '/'. A run or a test points the app elsewhere with
 * the system property "allatix.api.base" before the Retrofit singleton is first injected.
 */
object ApiConfig {
    val baseUrl: String get() = System.getProperty("allatix.api.base", "https://shop.example/api/v1/")
}
