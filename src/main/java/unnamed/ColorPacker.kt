package unnamed

import androidx.compose.ui.graphics.Color

/** Color(argb) from a 0xAARRGGBB Long, as the packed value. */
object ColorPacker {
    @JvmStatic
    fun pack(argb: Long): Long = Color(argb).value.toLong()
}
