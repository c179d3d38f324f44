package unnamed

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

/**
 * Window set-up of the player: a transparent window lets a video plane under it show through, and
 * the display mode follows the one the player asks for (frame-rate matching) until it leaves.
 */
object PlayerRenderingSupport {
    // The mode the window had before the first switch.
    private var originalModeId: Int? = null

    fun setWindowTransparent(activity: Activity?, transparent: Boolean) {
        activity?.window?.setBackgroundDrawable(ColorDrawable(if (transparent) Color.TRANSPARENT else Color.BLACK))
    }

    /** Puts the window on the display mode that the player asked for; none leaves it as it is. */
    fun applyDisplayMode(activity: Activity, request: DisplayModeInfo?) {
        if (request == null) return
        val window = activity.window ?: return
        val display = window.decorView.display ?: return
        val mode = display.supportedModes.firstOrNull {
            it.physicalWidth == request.width && it.physicalHeight == request.height &&
                Math.abs(it.refreshRate - request.refreshRate) < 0.01f
        } ?: return
        if (originalModeId == null) originalModeId = display.mode.modeId
        val attributes = window.attributes
        attributes.preferredDisplayModeId = mode.modeId
        window.attributes = attributes
    }

    /** Gives the window back the mode it had before the first switch. */
    fun restoreDisplayMode(activity: Activity) {
        val modeId = originalModeId ?: return
        val window = activity.window ?: return
        val attributes = window.attributes
        attributes.preferredDisplayModeId = modeId
        window.attributes = attributes
        originalModeId = null
    }
}
