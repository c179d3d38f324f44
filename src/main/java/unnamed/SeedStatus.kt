package unnamed

/** Where a continue-watching card's seed came from: this refresh, an older resolve, the cache, the previous state or live playback. */
enum class SeedStatus {
    FRESH,
    OLDER_RESOLVED,
    CACHE,
    PREVIOUS_STATE,
    LIVE_PLAYBACK,
}
