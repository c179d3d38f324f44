package unnamed

/**
 * Cue activity binned in time: [mask] marks active bins, [bits] holds the same marks 64 to a
 * word, [indices] lists the active bins, [prefix] counts active bins below each bin, and
 * [first]/[last] are the first and last active bins.
 */
class SegmentIndex(
    val mask: BooleanArray,
    val bits: LongArray,
    val indices: IntArray,
    val prefix: IntArray,
    val first: Int,
    val last: Int,
)
