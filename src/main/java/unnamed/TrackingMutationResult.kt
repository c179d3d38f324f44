package unnamed

data class TrackingMutationResult(
    val attemptedCount: Int,
    val notFoundCount: Int = 0,
    val resolutions: List<*> = emptyList<Nothing>(),
) {
    /**
     * True whenever nothing was unfound, whatever attemptedCount is, including zero.
     */
    val isFullyResolved: Boolean get() = notFoundCount == 0
}
