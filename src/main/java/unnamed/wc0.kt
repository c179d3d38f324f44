package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.Border

/** tv-material's Border. */
typealias wc0 = Border

// Border(border, shape), with the mask of defaulted arguments (its inset, which Border here lacks).
fun wc0(border: BorderStroke, shape: Shape, defaults: Int): Border = Border(border, shape)

val Border.Companion.d: Border get() = None
