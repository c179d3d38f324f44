package unnamed

import android.app.Activity
import android.view.Display
import kotlin.math.abs
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Frame-rate matching before playback: probe headers, a probe cache, and the display mode switch. */
object FrameRateUtils {
    /** The display mode switched to. */
    class SwitchedMode(val mode: Display.Mode)

    private val cache = HashMap<String, FrameRateProbe>()

    private fun key(url: String, cacheKey: String?, headers: Map<String, String>): String =
        (cacheKey ?: url) + "|" + headers.toSortedMap()

    /** The headers a probe sends: the caller's, with a range from the start so only the head is read. */
    fun probeHeaders(headers: Map<String, String>): Map<String, String> = headers + ("Range" to "bytes=0-")

    /** The headers the platform extractor gets: the caller's, without any range. */
    fun extractorHeaders(headers: Map<String, String>): Map<String, String> = headers.filterKeys { !it.equals("Range", true) }

    fun cachedProbe(url: String, cacheKey: String?, headers: Map<String, String>): FrameRateProbe? =
        synchronized(cache) { cache[key(url, cacheKey, headers)] }

    fun cacheProbe(url: String, headers: Map<String, String>, probe: FrameRateProbe, cacheKey: String?) {
        synchronized(cache) { cache[key(url, cacheKey, headers)] = probe }
    }

    /**
     * The display refresh rate to use for [frameRate]: among the rates the display offers, the
     * lowest that is a whole multiple of the frame rate (within 0.1 Hz; NTSC film uses 23.976),
     * else the frame rate itself.
     */
    fun targetRefreshRate(activity: Activity, frameRate: Float, isNtscFilm: Boolean): Float {
        val rate = if (isNtscFilm) 23.976f else frameRate
        if (rate <= 0f) return frameRate
        val rates = activity.windowManager.defaultDisplay?.supportedModes?.map { it.refreshRate }?.distinct().orEmpty().sorted()
        return rates.firstOrNull { r -> r >= rate - 0.1f && abs(r / rate - (r / rate).roundToInt()) * rate < 0.1f } ?: rate
    }

    /**
     * Asks the window for the display mode with [refreshRate] (and the video's size, when a
     * resolution switch is allowed), as [DisplayModeSwitcher] picks it. Null when no switch is
     * needed or the display offers no such mode.
     */
    suspend fun switchDisplayMode(activity: Activity, refreshRate: Float, width: Int, height: Int, allowResolutionSwitch: Boolean): SwitchedMode? =
        withContext(Dispatchers.Main) {
            DisplayModeSwitcher(activity, refreshRate, width, height, allowResolutionSwitch).switchDisplayMode()?.first?.let { SwitchedMode(it) }
        }
}
