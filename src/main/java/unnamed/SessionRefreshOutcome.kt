/*
 * Pairs a session refresh status with its throwable, null when absent.
 */
package unnamed

data class SessionRefreshOutcome(
    val result: SessionRefreshStatus,
    val error: Throwable? = null
)
