package unnamed

import androidx.compose.ui.graphics.Color

/** Color, boxed as ColorUtils; unboxed, a colour is its packed value as a Long. */
typealias ColorUtils = Color

val Color.Companion.unspecified: Long get() = Color.Unspecified.value.toLong()

// Color.copy(alpha = alpha), and a colour from its ARGB value.
fun Color.Companion.copyAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
fun Color.Companion.color(argb: Long): Long = Color(argb).value.toLong()
