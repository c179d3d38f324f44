package unnamed

/** When the continue-watching row falls back to the cached progress of the last run. */
object ContinueWatchingPolicy {
    /**
     * Only when nothing resumable is known yet and a cache exists: while the first sync is still
     * pending, or while a partial request has brought no progress at all.
     */
    fun shouldUseCachedProgress(
        hasResumable: Boolean,
        initialSyncPending: Boolean,
        hasCachedMeta: Boolean,
        hasProgress: Boolean,
        isComplete: Boolean,
    ): Boolean = !hasResumable && hasCachedMeta && (initialSyncPending || (!hasProgress && !isComplete))
}
