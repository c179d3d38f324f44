package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle

/** DrawScope, with drawRect(brush, ...) under the names the files call it by (k02's E0: packed offsets, defaults mask). */
typealias CanvasScope = DrawScope

fun DrawScope.Companion.fillRect(
    scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, colorFilter: ColorFilter?,
    blendMode: Int, defaults: Int,
) = E0(scope, brush, topLeft, size, alpha, style, colorFilter, blendMode, defaults)

fun DrawScope.Companion.drawRectWithDefaults(
    scope: DrawScope, brush: Brush, topLeft: Long, size: Long, alpha: Float, style: DrawStyle?, colorFilter: ColorFilter?,
    blendMode: Int, defaults: Int,
) = E0(scope, brush, topLeft, size, alpha, style, colorFilter, blendMode, defaults)
