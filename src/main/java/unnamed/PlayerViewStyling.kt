package unnamed

import androidx.media3.ui.PlayerView

/** The player view's subtitle styling: the build's [applySubtitleStyle], which takes no lift offset. */
object PlayerViewStyling {
    fun applySubtitleStyle(view: PlayerView, settings: StyleSettings, offset: Float, force: Boolean) =
        unnamed.applySubtitleStyle(view, settings, force)
}
