/*
 * Formats a millisecond duration as a clock string, minutes and seconds, with hours in front from
 * one hour up.
 */
package unnamed

import java.util.concurrent.TimeUnit

fun formatDuration(millis: Long): String {
    if (millis <= 0L) return "0:00"
    val hours = TimeUnit.MILLISECONDS.toHours(millis)
    // Minutes and seconds wrap at 60 because hours carry the rest: 3,725,000 ms gives 1:02:05.
    val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60L
    val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60L
    return if (hours > 0L) {
        String.format("%d:%02d:%02d", hours, minutes, seconds)
    } else {
        String.format("%d:%02d", minutes, seconds)
    }
}
