package unnamed

/**
 * The best coarse shift, its [gain] over the best distinct rival, the fine [refined] shift once
 * found, and the offsets ([lowerBound]..[upperBound], ms) that score as well as [peak].
 */
data class Candidate2(
    val peak: Peak,
    val gain: Double,
    val refined: Peak?,
    val lowerBound: Long,
    val upperBound: Long,
)
