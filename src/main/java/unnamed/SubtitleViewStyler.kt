package unnamed

import android.graphics.Color
import android.widget.FrameLayout
import androidx.media3.ui.PlayerView

/** Styling of the player's subtitle view. */
object SubtitleViewStyler {
    fun applyStyle(view: PlayerView, style: SubtitleStyle, force: Boolean) = applySubtitleStyle(view, style, force)

    /** Takes the colour off a subtitle background frame. */
    fun clearBackground(frame: FrameLayout) {
        frame.setBackgroundColor(Color.TRANSPARENT)
    }
}
