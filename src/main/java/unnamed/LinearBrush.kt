/*
 * Builds Compose linear gradients from start and end offsets packed into Long values.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.LinearGradient

/**
 * Without stops, the colours are spread evenly. With stops, each stop pairs with a colour, and zip
 * drops any extras from the longer list.
 */
typealias LinearBrush = LinearGradient

/** Brush.linearGradient between two packed offsets, with optional colour stops. */
fun LinearBrush(start: Long, end: Long, stops: List<Float>?, colors: List<Color>): LinearGradient =
    (if (stops == null) Brush.linearGradient(colors, Offset(start), Offset(end))
    else Brush.linearGradient(*stops.zip(colors).toTypedArray(), start = Offset(start), end = Offset(end))) as LinearGradient
