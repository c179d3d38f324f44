package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The seek bar's look: the colour of the played part (the theme's accent by default). */
class SeekBarStyle(val accent: Color)

val LocalSeekBarStyle = staticCompositionLocalOf { SeekBarStyle(DefaultAppColors.primary) }
