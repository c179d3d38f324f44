package unnamed

/**
 * Holds a completed direct-debrid resolve together with the time it was cached.
 */
data class CachedDirectDebridResolve(
    val result: DownloadSuccess,
    val cachedAtMs: Long,
)
