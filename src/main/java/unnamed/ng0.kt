/*
 * Converts between ARGB numbers and Compose colours packed in Longs, blends colours by
 * interpolation or by alpha compositing, and forwards two clip modifiers, so Java callers can
 * handle colours as plain numbers.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.graphics.lerp
import androidx.compose.ui.graphics.toArgb

/** Colour construction and blending, and Modifier.clip; colours are packed values as Longs. */
object ng0 {
    @JvmStatic
    fun d(argb: Int): Long = Color(argb).value.toLong()
    /**
     * Only the low 32 bits are read as ARGB, as in d. The result is the packed colour, not the
     * input.
     */
    @JvmStatic
    fun f(argb: Long): Long = Color(argb).value.toLong()
    @JvmStatic
    fun V(color: Long): Int = Color(color.toULong()).toArgb()
    /**
     * lerp blends in Oklab, so a midpoint looks halfway between the colours rather than being a
     * per-channel average.
     */
    @JvmStatic
    fun L(start: Long, stop: Long, fraction: Float): Long = lerp(Color(start.toULong()), Color(stop.toULong()), fraction).value.toLong()
    /**
     * The colour is laid over the background by its alpha: opaque keeps itself, and fully
     * transparent yields the background.
     */
    @JvmStatic
    fun t(color: Long, background: Long): Long = Color(color.toULong()).compositeOver(Color(background.toULong())).value.toLong()
    @JvmStatic
    fun r(modifier: Modifier, shape: Shape): Modifier = modifier.clip(shape)
    @JvmStatic
    fun s(modifier: Modifier): Modifier = modifier.clipToBounds()
}
