package unnamed

import androidx.compose.ui.graphics.Color

/** The fills of the seek bar: the played part and, under it, the buffered part. */
class SeekBarColors(val progress: Color, val buffered: Color)

fun seekBarColors(style: SeekBarStyle): SeekBarColors = SeekBarColors(style.accent, Color.White.copy(alpha = 0.5f))
