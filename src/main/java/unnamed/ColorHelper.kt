package unnamed

import androidx.compose.ui.graphics.Color

/** Color(argb) from a 0xAARRGGBB Long, as the packed value. */
object ColorHelper {
    @JvmStatic
    fun fromArgb(argb: Long): Long = Color(argb).value.toLong()
}
