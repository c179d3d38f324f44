package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp

typealias gv8 = TextStyle

/**
 * TextStyle.copy with its defaults mask: a set bit keeps the style's own value. Bits follow copy's parameters
 * (0 color, 1 fontSize, 2 fontWeight, 7 letterSpacing, 16 textDirection, 17 lineHeight); text units and the colour
 * come packed as longs. Every caller leaves the other parameters (background, alignment, ...) at their defaults.
 */
fun TextStyle.Companion.a(
    style: TextStyle, color: Long, fontSize: Long, fontWeight: FontWeight?, fontStyle: Any?, letterSpacing: Long,
    background: Long, fontFamily: Any?, textAlign: Int, textDirection: Int, lineHeight: Long, textIndent: Any?,
    platformStyle: Any?, defaults: Int,
): TextStyle = style.copy(
    color = if (defaults and 1 != 0) style.color else Color(color.toULong()),
    fontSize = if (defaults and 2 != 0) style.fontSize else textUnit(fontSize),
    fontWeight = if (defaults and 4 != 0) style.fontWeight else fontWeight,
    letterSpacing = if (defaults and 128 != 0) style.letterSpacing else textUnit(letterSpacing),
    textDirection = if (defaults and 65536 != 0) style.textDirection else when (textDirection) {
        1 -> TextDirection.Ltr
        2 -> TextDirection.Rtl
        3 -> TextDirection.Content
        4 -> TextDirection.ContentOrLtr
        5 -> TextDirection.ContentOrRtl
        else -> TextDirection.Unspecified
    },
    lineHeight = if (defaults and 131072 != 0) style.lineHeight else textUnit(lineHeight),
)

// A packed TextUnit: the unit type in bits 32-39 (1 sp, 2 em), the value's float bits below.
private fun textUnit(packed: Long): TextUnit = when (packed and 0xFF00000000L) {
    0x100000000L -> Float.fromBits(packed.toInt()).sp
    0x200000000L -> Float.fromBits(packed.toInt()).em
    else -> TextUnit.Unspecified
}
