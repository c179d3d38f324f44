/*
 * Picks a display mode for the video frame rate and, when it differs from the current mode,
 * requests it by setting the window's preferredDisplayModeId. It returns null when there is no
 * window or display. It returns Pair(newMode, null) after a switch request, and Pair(null,
 * KeptDisplayMode(current)) when the current mode stays. The first time any target mode is found,
 * the mode in use then is stored in ProbeUtils.originalModeId.
 */
package unnamed

import android.app.Activity
import android.util.Log
import android.view.Display
import android.view.WindowManager

class DisplayModeSwitcher(
    private val activity: Activity,
    private val videoFrameRate: Float,
    private val preferredWidth: Int?,
    private val preferredHeight: Int?,
    private val allowAnyMode: Boolean
) {

    suspend fun switchDisplayMode(): Pair<Display.Mode?, KeptDisplayMode?>? {
        val window = activity.window ?: return null
        val display = window.decorView.display ?: return null
        val mode = display.mode
        val supportedModes = display.supportedModes.toList()
        val modeSpecs = ArrayList<DisplayModeSpec>()
        for (supported in supportedModes) {
            modeSpecs.add(ProbeUtils.toModeSpec(supported))
        }
        val activeSpec = ProbeUtils.toModeSpec(mode)
        var height = activeSpec.height
        var width = activeSpec.width
        val frameRate = videoFrameRate
        var target: DisplayModeSpec? = null

        // The size-driven search runs only when allowAnyMode is set and both preferred dimensions
        // are positive. Otherwise only modes with the current resolution are considered.
        if (allowAnyMode && (preferredWidth ?: 0) > 0 && (preferredHeight ?: 0) > 0) {
            if (preferredWidth != null) width = preferredWidth
            if (preferredHeight != null) height = preferredHeight
            val candidateGroups: List<List<DisplayModeSpec>> = if (modeSpecs.isEmpty()) {
                emptyList()
            } else {
                val requested = ProbeUtils.normalizedSize(width, height)
                val minFirst = requested.first
                val minSecond = requested.second
                // Modes whose shorter side is below 720 are dropped, but only when some mode
                // reaches 720. So 1280x720 stays and 720x480 goes, while a list holding only small
                // modes is kept whole.
                val highRes = modeSpecs.filter { minOf(it.width, it.height) >= 720 }
                if (highRes.isNotEmpty()) modeSpecs.clear().also { modeSpecs.addAll(highRes) }
                // A mode passes only if each component of its normalized size is at least the
                // matching component of the requested size.
                val largeEnough = modeSpecs.filter {
                    val size = ProbeUtils.normalizedSize(it.width, it.height)
                    size.first >= minFirst && size.second >= minSecond
                }
                if (largeEnough.isNotEmpty()) {
                    // Groups ordered by ascending resolution key
                    largeEnough.groupBy { ProbeUtils.resolutionKey(it) }.toSortedMap().values.toList()
                } else {
                    // When no mode is large enough, the fallback is the single group sharing the
                    // highest resolution key.
                    val maxKey = modeSpecs.maxOf { ProbeUtils.resolutionKey(it) }
                    listOf(modeSpecs.filter { ProbeUtils.resolutionKey(it) == maxKey })
                }
            }
            if (candidateGroups.isEmpty()) {
                target = null
            } else {
                target = null
                // Groups are tried from the smallest key upward. In each group the exact rate is
                // tried first, then double the rate, so 24 fps tries 24 and then 48. The search
                // stops at the first group with a match.
                for (group in candidateGroups) {
                    target = ProbeUtils.findModeForRate(group, frameRate)
                    if (target == null) {
                        target = ProbeUtils.findModeForRate(group, 2.0f * frameRate)
                    }
                    if (target != null) break
                }
                // If no group matched either rate, closestMode chooses from the first, smallest
                // group, measured against the active mode.
                if (target == null) {
                    target = ProbeUtils.closestMode(activeSpec, candidateGroups.first(), frameRate)
                }
            }
        } else {
            val sameSize = modeSpecs.filter { it.width == width && it.height == height }
            // Without allowAnyMode, a mode is chosen only when the current resolution offers more
            // than one mode. With a single mode at that size, target stays null and the current
            // mode is kept.
            target = if (sameSize.isNotEmpty() && (allowAnyMode || sameSize.size > 1)) {
                ProbeUtils.closestMode(activeSpec, sameSize, frameRate)
            } else {
                null
            }
        }

        var targetMode: Display.Mode? = null
        if (target != null) {
            val targetId = target.modeId
            // The chosen spec is mapped back to a Display.Mode by its id. If no supported mode has
            // that id, the current mode is used only when its own id matches.
            targetMode = supportedModes.firstOrNull { it.modeId == targetId }
            if (targetMode == null) {
                targetMode = if (mode.modeId == targetId) mode else null
            }
        }

        if (targetMode == null) {
            return Pair(null, KeptDisplayMode(mode))
        }
        // Set only once. Later calls leave originalModeId as it is.
        if (ProbeUtils.originalModeId == null) {
            ProbeUtils.originalModeId = display.mode.modeId
        }
        if (targetMode.modeId == mode.modeId) {
            Log.d("FrameRateUtils", "Display already at optimal rate ${mode.refreshRate}Hz for ${frameRate}fps")
            return Pair(null, KeptDisplayMode(mode))
        }
        Log.d("FrameRateUtils", "Switching display mode: ${mode.refreshRate}Hz -> ${targetMode.refreshRate}Hz (video ${frameRate}fps)")
        // The attributes are read, edited and assigned back, because assigning window.attributes
        // is what applies the new preferred mode id.
        val attributes: WindowManager.LayoutParams = window.attributes
        attributes.preferredDisplayModeId = targetMode.modeId
        window.attributes = attributes
        return Pair(targetMode, null)
    }
}
