/*
 * Waits until duration past the given uptime start, then sets the flag true; duration 500, start
 * 1000, now 1200 waits 300.
 */
package unnamed

import android.os.SystemClock
import kotlinx.coroutines.delay

class DelayedFlagSetter(private val duration: Long, private val target: FlagState) :
    suspend (Long) -> Unit {
    override suspend fun invoke(startUptimeMillis: Long): Unit {
        val waitMs = duration + startUptimeMillis - SystemClock.uptimeMillis()
        delay(waitMs)
        target.flag.value = true
    }
}
