package unnamed

import androidx.compose.ui.graphics.Color

/** Color, boxed as ColorValue; unboxed, a colour is its packed value as a Long. */
typealias ColorValue = Color

// The box constructor, from the packed value.
fun ColorValue(value: Long): Color = Color(value.toULong())

val Color.Companion.BLACK: Long get() = Color.Black.value.toLong()
val Color.Companion.black: Long get() = Color.Black.value.toLong()
val Color.Companion.WHITE: Long get() = Color.White.value.toLong()
val Color.Companion.white: Long get() = Color.White.value.toLong()
val Color.Companion.TRANSPARENT: Long get() = Color.Transparent.value.toLong()
val Color.Companion.transparent: Long get() = Color.Transparent.value.toLong()
val Color.Companion.UNSPECIFIED: Long get() = Color.Unspecified.value.toLong()

// Color.copy(alpha = alpha) and Color.alpha.
fun Color.Companion.withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
fun Color.Companion.withAlpha(color: Color, alpha: Float): Long = color.copy(alpha = alpha).value.toLong()
fun Color.Companion.alpha(color: Long): Float = Color(color.toULong()).alpha
