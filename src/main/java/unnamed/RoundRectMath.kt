package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect

/** RoundRect(rect, cornerRadius), the corner radius packed as two float bits (x high, y low). */
object RoundRectMath {
    @JvmStatic
    fun roundRectOf(rect: Rect, cornerRadius: Long): RoundRect =
        RoundRect(rect, CornerRadius(Float.fromBits((cornerRadius shr 32).toInt()), Float.fromBits(cornerRadius.toInt())))
}
