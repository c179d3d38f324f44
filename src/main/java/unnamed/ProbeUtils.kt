package unnamed

import android.view.Display
import kotlin.math.abs
import kotlin.math.roundToInt

/** Frame-rate matching helpers: display modes compared by size and refresh rate. */
object ProbeUtils {
    /** The display mode active before the first switch, to go back to after playback. */
    @JvmStatic
    var originalModeId: Int? = null

    /** Rates closer than this count as the same refresh rate (23.976 is not 24). */
    private const val RATE_TOLERANCE = 0.01f

    fun toModeSpec(mode: Display.Mode): DisplayModeSpec =
        DisplayModeSpec(mode.modeId, mode.physicalWidth, mode.physicalHeight, mode.refreshRate)

    /** The size with its longer side first, so portrait and landscape forms compare alike. */
    fun normalizedSize(width: Int, height: Int): Pair<Int, Int> = Pair(maxOf(width, height), minOf(width, height))

    /** Orders resolutions by their pixel count. */
    fun resolutionKey(spec: DisplayModeSpec): Long = spec.width.toLong() * spec.height.toLong()

    /** The mode of [modes] whose refresh rate is [rate], or null. */
    fun findModeForRate(modes: List<DisplayModeSpec>, rate: Float): DisplayModeSpec? =
        modes.filter { abs(it.refreshRate - rate) < RATE_TOLERANCE }.minByOrNull { abs(it.refreshRate - rate) }

    /**
     * The mode of [modes] that shows [rate] best: a refresh rate that is a whole multiple of it
     * (the lowest such multiple first), else the nearest one; the [active] mode wins a tie.
     */
    fun closestMode(active: DisplayModeSpec, modes: List<DisplayModeSpec>, rate: Float): DisplayModeSpec? {
        if (modes.isEmpty()) return null
        if (rate <= 0f) return modes.firstOrNull { it.modeId == active.modeId } ?: modes.first()
        return modes.minWithOrNull(
            compareBy<DisplayModeSpec>(
                { val multiple = maxOf(1, (it.refreshRate / rate).roundToInt()); abs(it.refreshRate - multiple * rate) },
                { it.refreshRate },
                { if (it.modeId == active.modeId) 0 else 1 },
            )
        )
    }
}
