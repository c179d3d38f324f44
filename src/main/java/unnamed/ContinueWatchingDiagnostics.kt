package unnamed

import android.util.Log

/** Keeps the last continue-watching load's snapshot and logs each one. */
object ContinueWatchingDiagnostics {
    @Volatile
    var last: ContinueWatchingSnapshots.Snapshot? = null
        private set

    fun record(snapshot: ContinueWatchingSnapshots.Snapshot) {
        last = snapshot
        Log.d("CwDiagnostics", snapshot.toString())
    }
}
