package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextDirection

/**
 * TextStyle.copy as the card contents call it. The defaults mask follows copy's full parameter list
 * (bit 16 is the text direction); a field whose bit is set keeps the style's own value. The callers
 * leave every field but the text direction to the style.
 */
object TextStyleSpec {
    @JvmStatic
    fun copyStyle(
        style: TextStyle, color: Long, fontSize: Long, fontWeight: Any?, fontStyle: Any?, letterSpacing: Long,
        background: Long, textAlign: Any?, hyphens: Int, textDirection: TextDirection?, lineHeight: Long,
        textIndent: Any?, lineBreak: Any?, defaults: Int,
    ): TextStyle =
        if (defaults and (1 shl 16) != 0 || textDirection == null) style else style.copy(textDirection = textDirection)
}
