/*
 * Pairs ratings keyed by Int with an expiresAtMs timestamp.
 */
package unnamed

data class CacheEntry(
    val ratings: Map<Int, ReleaseRatings>,
    val expiresAtMs: Long,
)
