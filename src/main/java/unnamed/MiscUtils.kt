package unnamed

import androidx.compose.ui.graphics.Color

/** Small forwards: a gradient colour stop (fraction to Color) and String.substringAfter. */
object MiscUtils {
    @JvmStatic
    fun colorStop(color: Long, fraction: Float): Pair<Float, Color> = fraction to Color(color.toULong())

    @JvmStatic
    fun textAfter(text: String, delimiter: String, missingDelimiterValue: String): String =
        text.substringAfter(delimiter, missingDelimiterValue)
}
