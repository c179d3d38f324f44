/*
 * A Compose draw modifier node that paints the shape's outline with a shadow layer beneath the
 * node's content. updatePaint sets up the paint at construction. Because shape, color and
 * elevation are mutable, changes to color or elevation reach the paint only if updatePaint is
 * called again. On each draw the outline is built at the current size and filled, and then the
 * content is drawn on top.
 */
package unnamed

import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

class ShapeShadowNode(
    var shape: Shape,
    var elevation: Float,
    var color: Long
) : BaseModifierNode(), DrawModifierNode {

    val paint: Paint = Paint()

    init {
        updatePaint()
    }

    fun updatePaint() {
        // The fill colour is color run through oz0.b with 0f and then ng0.V. The shadow uses color
        // unchanged, with elevation as the blur radius and no x or y offset.
        paint.asFrameworkPaint().setColor(ng0.V(oz0.b(color, 0f)))
        paint.asFrameworkPaint().setShadowLayer(
            elevation,
            0f,
            0f,
            ng0.V(color)
        )
    }

    override fun ContentDrawScope.draw() {
        val drawContext = this.drawContext
        val size = drawContext.size
        val outline = shape.createOutline(size, this.layoutDirection, this)

        // A rounded outline is drawn from the origin across the full size, using only the top-left
        // corner's radii for every corner. Each packed value is unpacked with its high 32 bits as
        // x and its low 32 bits as y.
        drawContext.canvas.let { canvas ->
            when (outline) {
                is Outline.Rectangle -> canvas.drawRect(
                    outline.rect.left,
                    outline.rect.top,
                    outline.rect.right,
                    outline.rect.bottom,
                    paint
                )

                is Outline.Rounded -> canvas.drawRoundRect(
                    0f,
                    0f,
                    Float.fromBits((drawContext.size.packedValue shr 32).toInt()),
                    Float.fromBits((drawContext.size.packedValue and 0xffffffffL)
                        .toInt()),
                    Float.fromBits((outline.roundRect.topLeftCornerRadius.packedValue shr 32).toInt()),
                    Float.fromBits((outline.roundRect.topLeftCornerRadius.packedValue and 0xffffffffL).toInt()),
                    paint
                )

                is Outline.Generic -> canvas.drawPath(outline.path, paint)
            }
        }

        // The content is drawn after the shape, so the shadow sits beneath it.
        this.drawContent()
    }
}
