package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.drawLayer
import androidx.compose.ui.unit.IntSize

/** A node's content draw scope, with the layer recording the area tracker uses. */
class uh3(@JvmField val drawScope: ContentDrawScope) {
    /** Records [block] into [layer] at [size]. */
    fun recordDraw(layer: GraphicsLayer, size: IntSize, block: (DrawScope) -> Unit) {
        with(drawScope) { layer.record(size) { block(this) } }
    }

    /** Draws a recorded layer. */
    fun drawPooled(layer: GraphicsLayer) = drawScope.drawLayer(layer)
}

/** Draws the node's content directly, ignoring failures from detached views or layout nodes. */
fun runIgnoringLayoutErrors(content: uh3) {
    try {
        content.drawScope.drawContent()
    } catch (e: Exception) {
        val msg = e.message.orEmpty()
        if (!msg.contains("mViewFlags") && !msg.contains("LayoutNode")) throw e
    }
}

/** The content drawing that a layer records. */
class RecordingAction(private val content: uh3, private val layer: GraphicsLayer) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) = content.drawScope.drawContent()
}
