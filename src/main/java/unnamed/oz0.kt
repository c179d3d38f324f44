package unnamed

import androidx.compose.ui.graphics.Color

/** Color, boxed as oz0; unboxed, a colour is its packed value as a Long. */
typealias oz0 = Color

// The box constructor, from the packed value.
fun oz0(value: Long): Color = Color(value.toULong())

// The packed value.
val Color.a: Long get() = value.toLong()

val Color.Companion.b: Long get() = Color.Black.value.toLong()
val Color.Companion.d: Long get() = Color.White.value.toLong()
val Color.Companion.f: Long get() = Color.Green.value.toLong()
val Color.Companion.h: Long get() = Color.Yellow.value.toLong()
val Color.Companion.i: Long get() = Color.Cyan.value.toLong()
val Color.Companion.j: Long get() = Color.Magenta.value.toLong()
val Color.Companion.k: Long get() = Color.Transparent.value.toLong()
val Color.Companion.l: Long get() = Color.Unspecified.value.toLong()

// Color.copy(alpha = alpha) and Color.alpha.
fun Color.Companion.b(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
fun Color.Companion.b(color: Color, alpha: Float): Long = color.copy(alpha = alpha).value.toLong()
fun Color.Companion.c(color: Long): Float = Color(color.toULong()).alpha
