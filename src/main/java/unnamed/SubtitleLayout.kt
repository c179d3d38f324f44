package unnamed

import androidx.media3.ui.SubtitleView

/** Placement of the subtitle view after it has laid out. */
object SubtitleLayout {
    /**
     * The part of the style's vertical offset that the bottom padding (0..0.4 of the height) cannot
     * take moves the view itself: up for a larger offset, down for a negative one.
     */
    fun applyOffset(view: SubtitleView, style: SubtitleStyle) {
        val fraction = style.verticalOffset / 250.0f + 0.06f
        val overflow = fraction - fraction.coerceIn(0.0f, 0.4f)
        view.translationY = -overflow * view.height
    }
}
