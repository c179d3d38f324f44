package unnamed

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

/**
 * PathBuilder under the command letters that the Filled.AspectRatio and Filled.Extension builders call
 * (their own letters, not dv's); the argument is the constructor's defaults mask.
 */
class fm(@Suppress("UNUSED_PARAMETER") defaults: Int) {
    private val builder = PathBuilder()

    val e: List<PathNode> get() = builder.nodes

    fun h() { builder.close() }
    fun o(x: Float, y: Float) { builder.moveTo(x, y) }
    fun m(x: Float, y: Float) { builder.lineTo(x, y) }
    fun k(x: Float) { builder.horizontalLineTo(x) }
    fun l(dx: Float) { builder.horizontalLineToRelative(dx) }
    fun r(y: Float) { builder.verticalLineTo(y) }
    fun s(dy: Float) { builder.verticalLineToRelative(dy) }
    fun i(x1: Float, y1: Float, x2: Float, y2: Float, x3: Float, y3: Float) { builder.curveTo(x1, y1, x2, y2, x3, y3) }
    fun j(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float) {
        builder.curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
    }
    fun p(x1: Float, y1: Float, x2: Float, y2: Float) { builder.reflectiveCurveTo(x1, y1, x2, y2) }
    fun q(dx1: Float, dy1: Float, dx2: Float, dy2: Float) { builder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2) }
}
