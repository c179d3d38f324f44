package unnamed

import kotlin.math.abs

/** A reference start paired with the target start that lands on it under a tried delay. */
class TimestampMatch(val referenceMs: Long, val targetMs: Long)

/**
 * Pairs each reference start with the nearest unused target start that, moved by [delayMs], lands
 * within 500 ms of it. Both lists must be sorted.
 */
fun matchTimestamps(delayMs: Long, refTimes: List<Long>, targetTimes: List<Long>): List<TimestampMatch> {
    val matches = ArrayList<TimestampMatch>()
    var cursor = 0
    for (refTime in refTimes) {
        while (cursor < targetTimes.size && targetTimes[cursor] + delayMs < refTime - 500L) cursor++
        var best = -1
        var probe = cursor
        while (probe < targetTimes.size && targetTimes[probe] + delayMs <= refTime + 500L) {
            if (best < 0 || abs(targetTimes[probe] + delayMs - refTime) < abs(targetTimes[best] + delayMs - refTime)) best = probe
            probe++
        }
        if (best >= 0) {
            matches += TimestampMatch(refTime, targetTimes[best])
            cursor = best + 1
        }
    }
    return matches
}
