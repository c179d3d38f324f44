package unnamed

/** A matched group: [refLength] reference cues from [refStart] against [targetLength] target cues from [targetStart]. */
data class GroupSpan(val refStart: Int, val refLength: Int, val targetStart: Int, val targetLength: Int, val cost: Double)
