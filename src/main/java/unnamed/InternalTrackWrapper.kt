package unnamed

/**
 * Wraps an internal track.
 */
data class InternalTrackWrapper(
    val track: TrackPredicates,
) : ComposableHelpersKt() {
    /**
     * Replaces the data-class default so the text reads Internal(track=…).
     */
    override fun toString(): String = "Internal(track=$track)"
}
