package com.allatix.stub

import java.net.URLEncoder

/**
 * STAND-IN for Google sign-in. GET auth/google/login?redirect=<uri> plays the whole browser round
 * trip: it makes a new Google account (a buyer with a name and email but no phone yet), opens a
 * session for it and answers 302 to <uri>?token=<token>, the app's deep link.
 */
internal fun StubServer.googleSignInRoutes() {
    on("GET", "auth/google/login") { req ->
        val redirect = req.q("redirect") ?: throw ApiError(400, "redirect is required")
        val n = store.users.size + 1
        // Each call makes a new account, whereas Google gives the same identity each time the same
        // account signs in.
        val user = store.newUser(null, "Google User $n", "google.user$n@example.com")
        user.set("email_verified", true)
        val token = store.newSession(user)
        StubServer.log("google sign-in: new account ${user.str("id")}")
        val location = redirect + (if ('?' in redirect) "&" else "?") + "token=" + URLEncoder.encode(token, "UTF-8")
        Reply(302, "text/plain", location.toByteArray(), "Found", location)
    }
}
