package unnamed

/** Why a continue-watching card of a Simkl-linked series shows what it shows (the diagnostics' finding). */
enum class SimklCwRecordStatus {
    WATCHED_EPISODE_FROM_CACHE,
    RESOLVER_RETURNED_WATCHED_EPISODE,
    CARD_WITHOUT_ACTIVE_SEED,
    NO_EXACT_HISTORY_FOR_CARD,
    SEED_NOT_IN_EXACT_HISTORY,
    SEED_BEHIND_FURTHEST,
    NEXT_NOT_AFTER_SEED,
    CONSISTENT_NEXT_UP,
    COMPLETED_PLAYBACK_VISIBLE,
    OPEN_PLAYBACK,
    STALE_PLAYBACK_NOT_RECONCILED,
    NEWER_PLAYBACK_REWATCH,
}
