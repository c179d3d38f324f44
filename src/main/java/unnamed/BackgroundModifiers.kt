/*
 * Forwards to Modifier.background from three entry points: a colour packed in a Long, a Color, or
 * a brush.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

/** Modifier.background with a packed colour or a brush; a null shape is the rectangle. */
object BackgroundModifiers {
    val RECTANGLE: Shape get() = RectangleShape

    /**
     * The Long becomes the ULong that Color stores, so a value taken from Color.value gives back
     * the same colour.
     */
    fun backgroundColor(modifier: Modifier, color: Long, shape: Shape): Modifier = modifier.background(Color(color.toULong()), shape)
    fun backgroundColor(modifier: Modifier, color: Color, shape: Shape): Modifier = modifier.background(color, shape)

    /**
     * A non-null shape is always used as given.
     */
    fun backgroundBrush(modifier: Modifier, brush: Brush, shape: Shape?, defaults: Int): Modifier =
        modifier.background(brush, shape ?: RectangleShape)
}
