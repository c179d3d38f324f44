/*
 * Holds Trakt sign-in tokens, profile fields and device-code flow data, all of them nullable.
 */
package unnamed

data class TraktAuthState(
    val accessToken: String?,
    val refreshToken: String?,
    val tokenType: String?,
    val createdAt: Long?,
    val expiresIn: Int?,
    val username: String?,
    val userSlug: String?,
    // Device code flow fields
    val deviceCode: String?,
    val userCode: String?,
    val verificationUrl: String?,
    val expiresAt: Long?,
    val pollInterval: Int?,
) {
    /**
     * Both tokens must be non-null and not blank; the expiry fields are not checked.
     */
    val isAuthenticated: Boolean
        get() = !accessToken.isNullOrBlank() && !refreshToken.isNullOrBlank()
}
