package unnamed

import androidx.compose.ui.graphics.ClipOp
import androidx.compose.ui.graphics.drawscope.DrawTransform

/** DrawTransform, with its clipRect (k) and inset (s). */
typealias r74 = DrawTransform

// clipRect(left, top, right, bottom, clipOp): clip op 0 is Difference, 1 Intersect.
fun DrawTransform.k(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) =
    clipRect(left, top, right, bottom, if (clipOp == 0) ClipOp.Difference else ClipOp.Intersect)

fun DrawTransform.s(left: Float, top: Float, right: Float, bottom: Float) = inset(left, top, right, bottom)
