package unnamed

/** Where the stream badges sit on a source card. */
enum class BadgePlacement {
    TOP,
    BOTTOM,
}
