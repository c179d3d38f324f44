package unnamed

/** Why synced data is refreshed: on its own schedule, or because it was marked stale. */
enum class InvalidationReason {
    AUTOMATIC,
    INVALIDATED,
}
