package unnamed

import androidx.compose.ui.geometry.Rect

/** A rectangle of floats: a left, b top, c right, d bottom; e is the empty one at the origin. */
typealias lz6 = Rect

val Rect.a: Float get() = left
val Rect.b: Float get() = top
val Rect.c: Float get() = right
val Rect.d: Float get() = bottom
val Rect.Companion.e: Rect get() = Rect.Zero
