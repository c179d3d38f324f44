/*
 * Holds one playback report: its type, position in milliseconds, and pause state.
 */
package unnamed

data class ServerPlaybackEvent(
    val type: ReportType,
    val positionMs: Long,
    val isPaused: Boolean
)
