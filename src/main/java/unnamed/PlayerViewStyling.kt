package unnamed

import androidx.media3.ui.PlayerView

/** The player view's subtitle styling, joined to the build's [applySubtitleStyle] (the lift offset only keyed the style cache). */
object PlayerViewStyling {
    fun applySubtitleStyle(view: PlayerView, settings: StyleSettings, offset: Float, force: Boolean) =
        unnamed.applySubtitleStyle(view, settings, force)
}
