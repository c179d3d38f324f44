package unnamed

import androidx.compose.ui.graphics.Color

/** Color's constants and copy(alpha); colours are packed values as Longs. */
object Color2 {
    @JvmField val transparent: Long = Color.Transparent.value.toLong()
    @JvmField val black: Long = Color.Black.value.toLong()
    @JvmField val unspecified: Long = Color.Unspecified.value.toLong()
    // The light that the card depth edge is drawn in.
    @JvmField val Base: Long = Color.White.value.toLong()

    // The box constructor, from the packed value.
    operator fun invoke(value: Long): Color = Color(value.toULong())

    @JvmStatic
    fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
}
