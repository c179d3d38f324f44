/*
 * A poll yields one of five outcomes: a token, still pending, expired, a failure whose message may
 * be null, or an unsupported provider.
 */
package unnamed

/** One poll of a device sign-in. */
sealed class AuthPollResult {
    data class Success(val token: String) : AuthPollResult()

    data object Pending : AuthPollResult()

    data object Expired : AuthPollResult()

    data class Failed(val message: String?) : AuthPollResult()

    data object UnsupportedProvider : AuthPollResult()
}
