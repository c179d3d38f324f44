package unnamed

import androidx.compose.ui.graphics.Color

/** A colour handed on untyped, as a Color or as its packed Long, to the packed Long. */
fun packedColor(color: Any): Long = if (color is Color) color.value.toLong() else (color as Number).toLong()
