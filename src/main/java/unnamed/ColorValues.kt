/*
 * Colours are stored as Color's packed value converted to Long, and each helper converts back to
 * Color to do its work.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/** Color's constants and copy(alpha); BLACK as a Color, the rest unboxed as packed Longs. */
object ColorValues {
    /**
     * Unlike the other constants, this one stays a Color instead of a packed Long.
     */
    val BLACK: Color = Color.Black
    @JvmField val UNSPECIFIED: Long = Color.Unspecified.value.toLong()
    @JvmField val transparent: Long = Color.Transparent.value.toLong()
    @JvmField val black: Long = Color.Black.value.toLong()
    @JvmField val white: Long = Color.White.value.toLong()

    /**
     * Rebuilds the Color from the packed bits, replaces only its alpha, and repacks it.
     */
    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    @JvmStatic
    fun withAlpha(color: Color, alpha: Float): Long = color.copy(alpha = alpha).value.toLong()
    /**
     * Reads the alpha channel, from 0 to 1, of a packed colour.
     */
    @JvmStatic
    fun alpha(color: Long): Float = Color(color.toULong()).alpha
}
