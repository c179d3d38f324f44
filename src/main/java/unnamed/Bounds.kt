/*
 * Rect named Bounds, plus Rect.Companion.zero, which returns Rect.Zero.
 */
package unnamed

import androidx.compose.ui.geometry.Rect

typealias Bounds = Rect

val Rect.Companion.zero: Rect get() = Rect.Zero
