package unnamed

/** How a stream is picked without the user: not at all, the first one, or the first whose name matches a pattern. Stored by name. */
enum class AutoPlayMode {
    MANUAL,
    FIRST_STREAM,
    REGEX_MATCH,
}
