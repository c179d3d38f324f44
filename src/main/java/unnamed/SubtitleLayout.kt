package unnamed

import androidx.media3.ui.SubtitleView

/** Placement of the subtitle view once it has laid out with a style. */
object SubtitleLayout {
    /**
     * The bottom padding takes the style's vertical offset only within 0..0.4 of the height; the rest
     * moves the view itself, up for a larger offset and down for a negative one.
     */
    fun applyOffset(view: SubtitleView, style: SubtitleStyle) {
        val fraction = style.verticalOffset / 250.0f + 0.06f
        view.translationY = -(fraction - fraction.coerceIn(0.0f, 0.4f)) * view.height
    }
}
