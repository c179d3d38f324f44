/*
 * Callback bound to an hr9 owner. Kind 0 sets owner.d to true and then invokes owner.f. The other
 * kind draws owner.b scaled by owner.k horizontally and owner.l vertically, inside a saved canvas
 * state.
 */
package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import kotlin.jvm.internal.Lambda

class ProgressDrawer(val owner: hr9, val kind: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        if (kind == 0) {
            // p1 is only cast; its value is never read.
            p1 as ar9
            owner.d = true
            owner.f.invoke()
        } else {
            val drawBehind = p1 as k02
            val progressDrawer = owner.b
            val prs: Float = owner.k
            val pcs: Float = owner.l
            val drawContext = drawBehind.u0()
            // The packed size is captured before drawing so that finally can write it back.
            val size: Long = drawContext.size.packedValue
            drawContext.canvas.save()
            // The draw state is restored in finally, so the scale does not leak into
            // later drawing even if drawing throws.
            try {
                // Offset(0L) is the origin, so scaling pivots on the top-left corner. For example,
                // k = 0.5 halves every x distance from it.
                drawContext.transform.scale(prs, pcs, Offset(0L))
                progressDrawer.a(drawBehind)
            } finally {
                drawContext.canvas.restore()
                drawContext.size = Size(size)
            }
        }
        return Unit
    }

}
