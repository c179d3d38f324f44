package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawContext

/** Bodies split out of inline code. */
object oo6 {
    /** String concatenation of three parts, as the compiler joins a template. */
    @JvmStatic
    fun j(first: String, separator: String, second: String): String = first + separator + second

    /** The end of DrawScope.withTransform: restores the canvas and gives the draw context back its size. */
    @JvmStatic
    fun A(drawContext: DrawContext, previousSize: Long) {
        drawContext.canvas.restore()
        drawContext.size = Size(previousSize)
    }
}
