package unnamed

/** How the point to offer the next episode is set: as a share of the runtime or as minutes before the end. */
enum class NextEpisodeThresholdMode {
    PERCENTAGE,
    MINUTES,
}
