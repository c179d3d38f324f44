package unnamed

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode

typealias dv = PathBuilder

// PathBuilder(); the argument is the constructor's defaults mask.
fun dv(defaults: Int): PathBuilder = PathBuilder()

// The path commands under their short names; the Relative ones move from the current point.
val PathBuilder.b: List<PathNode> get() = nodes
fun PathBuilder.e(): PathBuilder = close()
fun PathBuilder.g(dx1: Float, dy1: Float, dx2: Float, dy2: Float, dx3: Float, dy3: Float): PathBuilder =
    curveToRelative(dx1, dy1, dx2, dy2, dx3, dy3)
fun PathBuilder.h(x: Float): PathBuilder = horizontalLineTo(x)
fun PathBuilder.i(dx: Float): PathBuilder = horizontalLineToRelative(dx)
fun PathBuilder.j(x: Float, y: Float): PathBuilder = lineTo(x, y)
fun PathBuilder.k(dx: Float, dy: Float): PathBuilder = lineToRelative(dx, dy)
fun PathBuilder.l(x: Float, y: Float): PathBuilder = moveTo(x, y)
fun PathBuilder.o(y: Float): PathBuilder = verticalLineTo(y)
fun PathBuilder.p(dy: Float): PathBuilder = verticalLineToRelative(dy)
