/*
 * Describes the app's backend, its features and where to reach it, and models the sign-in state as
 * a sealed hierarchy.
 */
package com.sysalin.tv.domain.model

/** What the app's backend offers. */
data class ServerCapabilities(
    val accounts: Boolean,
    val sync: Boolean,
    val watchParty: Boolean,
)

/** Where the app's backend is and how to reach it. */
data class ServerConfiguration(
    val backendUrl: String,
    val supabaseAnonKey: String,
    val capabilities: ServerCapabilities,
    val isCustomServer: Boolean,
    val serverName: String?,
    val appVersionOverride: String?,
    val tvLoginUrl: String,
    val linkUrl: String,
    val avatarBaseUrl: String?,
) {
    /**
     * Same value as backendUrl, read on each access.
     */
    val supabaseUrl: String get() = backendUrl
}

/**
 * Code that only needs a session can match Authenticated, so it accepts FullAccount whether or not
 * it is anonymous.
 */
sealed class AuthState {
    data object Loading : AuthState()

    data object SignedOut : AuthState()

    /** Any signed-in session. */
    sealed class Authenticated : AuthState() {
        abstract val userId: String
        abstract val isAnonymous: Boolean
    }

    data class FullAccount(
        override val userId: String,
        val email: String? = null,
        override val isAnonymous: Boolean = false,
    ) : Authenticated()
}
