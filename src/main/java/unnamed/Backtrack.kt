package unnamed

/** One step of the alignment path, read back from the table: where it came from and what it spans. */
class Backtrack(
    val step: StepKind,
    val refStart: Int,
    val targetStart: Int,
    val refLength: Int,
    val targetLength: Int,
    val cost: Double,
)
