package unnamed

import android.os.SystemClock
import android.util.Log

/** Marks the phases of a continue-watching load in the log. */
class PerfTracer {
    /** When this load began, for the partial publishes' timings. */
    val startedAtMs: Long = SystemClock.elapsedRealtime()

    companion object {
        private const val TAG = "CwPerf"

        fun mark(phase: String) {
            Log.d(TAG, "phase=$phase")
        }

        fun logRequest(request: LoadRequest) {
            Log.d(
                TAG,
                "request complete=${request.isComplete} progress=${request.allProgress.size} " +
                    "nextUp=${request.allNextUp.size} maxItems=${request.maxItems}",
            )
        }
    }
}
