package unnamed

import android.util.Log

/** Live diagnostics of the current playback, shown by the stats overlay. */
class PlaybackDiagnostics {
    /** The latest diagnostic lines, oldest first; at most [MAX_LINES] are kept. */
    val lines: ArrayDeque<String> = ArrayDeque()

    fun log(line: String) {
        Log.i("PlayerViewModel", line)
        synchronized(lines) {
            lines.addLast(line)
            while (lines.size > MAX_LINES) lines.removeFirst()
        }
    }

    companion object {
        const val MAX_LINES = 50
    }
}
