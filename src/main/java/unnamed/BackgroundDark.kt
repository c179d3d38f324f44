package unnamed

import androidx.compose.ui.graphics.Color

/** The darkest background shade, the end of the Simkl sheet's gradient. */
val BackgroundDark = Color(0xFF0F0F0F)
