package unnamed

import androidx.compose.ui.graphics.Color

/** Color's constants and copy(alpha); BLACK as a Color, the rest unboxed as packed Longs. */
object ColorValues {
    val BLACK: Color = Color.Black
    val UNSPECIFIED: Long = Color.Unspecified.value.toLong()
    val transparent: Long = Color.Transparent.value.toLong()

    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    fun alpha(color: Long): Float = Color(color.toULong()).alpha
}
