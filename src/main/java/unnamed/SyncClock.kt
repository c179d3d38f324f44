package unnamed

import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * The party's shared clock: local time corrected by the offset to the server clock, measured from
 * samples whose round trip is halved.
 */
class SyncClock {
    val timeSource: TimeSource.Monotonic = TimeSource.Monotonic

    @Volatile
    private var offsetMs = 0L
    private var bestRoundTripMs = Long.MAX_VALUE

    fun nowMs(): Long = System.currentTimeMillis() + offsetMs

    /** Records a server time read after [mark]; the sample with the shortest round trip wins. */
    fun record(mark: TimeMark, serverTimeMs: Long) {
        val roundTripMs = mark.elapsedNow().inWholeMilliseconds
        if (roundTripMs > bestRoundTripMs) return
        bestRoundTripMs = roundTripMs
        offsetMs = serverTimeMs + roundTripMs / 2 - System.currentTimeMillis()
    }
}
