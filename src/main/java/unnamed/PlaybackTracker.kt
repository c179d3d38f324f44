package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow

/**
 * Playback progress kept in sync with the tracking account on a timer: [settings] give the
 * interval, [scheduler] runs the jobs of one session, and [sync] is one pass.
 */
interface PlaybackTracker {
    val settings: Settings
    val sessionId: Int
    val scheduler: Scheduler
    val scope: CoroutineScope

    /** Readies the tracker before a session is scheduled. */
    fun prepare()

    /** One sync pass of session [sessionId]; [reason] is null for a timed pass. */
    suspend fun sync(intervalSeconds: Int, sessionId: Int, reason: InvalidationReason?)

    interface Settings {
        val intervalSeconds: StateFlow<Int>
    }

    interface Scheduler {
        /** Runs [first], then [repeat], as the jobs of session [sessionId]. */
        fun start(sessionId: Int, first: suspend () -> Unit, repeat: suspend () -> Unit)
    }
}
