package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill

typealias k02 = androidx.compose.ui.graphics.drawscope.DrawScope

// drawRect(color, topLeft, size, alpha, style, colorFilter, blendMode) on scope; offsets and sizes are packed
// as two float bits, and a set bit i of the mask leaves argument i at its default.
fun DrawScope.Companion.E0(
    scope: DrawScope, color: Long, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, colorFilter: ColorFilter?,
    blendMode: Int, defaults: Int,
) = with(scope) {
    val origin = if (defaults and 2 != 0) Offset.Zero else offsetOf(topLeft)
    drawRect(
        Color(color.toULong()), origin, if (defaults and 4 != 0) sizeOf(this.size, origin) else sizeOf(size),
        if (defaults and 8 != 0) 1f else alpha, style.takeIf { defaults and 16 == 0 } ?: Fill,
        colorFilter.takeIf { defaults and 32 == 0 }, blendModeOf(blendMode, defaults),
    )
}

// The same drawRect with a brush.
fun DrawScope.Companion.E0(
    scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, colorFilter: ColorFilter?,
    blendMode: Int, defaults: Int,
) = with(scope) {
    val origin = if (defaults and 2 != 0) Offset.Zero else offsetOf(topLeft)
    drawRect(
        brush, origin, if (defaults and 4 != 0) sizeOf(this.size, origin) else sizeOf(size),
        if (defaults and 8 != 0) 1f else alpha, style.takeIf { defaults and 16 == 0 } ?: Fill,
        colorFilter.takeIf { defaults and 32 == 0 }, blendModeOf(blendMode, defaults),
    )
}

private fun offsetOf(packed: Long) = Offset(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

private fun sizeOf(packed: Long) = Size(Float.fromBits((packed shr 32).toInt()), Float.fromBits(packed.toInt()))

// drawRect's default size: what is left of the scope's size past topLeft.
private fun sizeOf(size: Size, topLeft: Offset) = Size(size.width - topLeft.x, size.height - topLeft.y)

// BlendMode's values in their order, 0 (Clear) to 28 (Luminosity).
private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn, BlendMode.DstIn,
    BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor, BlendMode.Plus,
    BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten, BlendMode.ColorDodge,
    BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference, BlendMode.Exclusion,
    BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity,
)

private fun blendModeOf(value: Int, defaults: Int) = if (defaults and 64 != 0) DrawScope.DefaultBlendMode else blendModes[value]
