package unnamed

import androidx.compose.ui.graphics.Color

/** Color(argb) from an Android colour Int, as the packed value. */
object ColorConversion {
    @JvmStatic
    fun fromArgb(argb: Int): Long = Color(argb).value.toLong()
}
