package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** The text colours the stream screen reads: the secondary grey of the app's colours. */
class TextColors(val secondary: Color)

val LocalTextColors = staticCompositionLocalOf { TextColors(DefaultAppColors.textSecondary) }
