package unnamed

/** A continue-watching card's kind: the next episode to watch, or playback in progress. */
enum class NextUpKind {
    NEXT_UP,
    IN_PROGRESS,
}
