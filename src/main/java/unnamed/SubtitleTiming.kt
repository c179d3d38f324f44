package unnamed

/**
 * A retimed subtitle: the moved [segments], the matched [groups] and the figures the aligner
 * judged them by. [accepted] holds when no note (reason to distrust it) remains.
 */
data class SubtitleTiming(
    val segments: List<Segment2>,
    val groups: List<GroupSpan>,
    val coverageTarget: Double,
    val coverageRef: Double,
    val unmatchedTarget: Int,
    val unmatchedRef: Int,
    val maxSkipRun: Int,
    val avgGroupCost: Double,
    val count11: Int,
    val count12: Int,
    val count21: Int,
    val count13: Int,
    val count31: Int,
    val count22: Int,
    val accepted: Boolean,
    val delayMs: Double = 0.0,
    val activityScore: Double = 0.0,
    val activityMargin: Double = 0.0,
    val coverageSegments: Int = 0,
    val offsetSpreadMedian: Double = 0.0,
    val notes: String? = null,
    val scale: Double = 1.0,
    val method: String = "alignment",
    val simpleRatio: Double = 0.0,
    val delayOnly: Boolean = false,
    val confidence: Double = 0.0,
)
