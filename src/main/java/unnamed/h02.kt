package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.node.DrawModifierNode

/** A drawing node that receives its draw scope wrapped (see uh3). */
interface h02 : DrawModifierNode {
    fun draw(content: uh3)

    override fun ContentDrawScope.draw() = draw(uh3(this))
}
