package unnamed

/**
 * An offset-only match: the constant [delta] in ms, its [coverage] score, its [margin] over the
 * runner-up, the number of [anchors] (thirds) that confirm it, and whether it holds without a
 * scale search ([scaleLock]).
 */
data class AlignmentResult(
    val delta: Double,
    val coverage: Double,
    val margin: Double,
    val anchors: Int,
    val scaleLock: Boolean,
)
