package unnamed

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * The card depth sheen: draws the content, then a light that fades from [strength] (0..1) at the
 * top edge to nothing halfway down. Every [variant] does the same.
 */
class CoverageModifier(val strength: Float, val variant: Int) : (ContentDrawScope) -> Unit {
    override fun invoke(scope: ContentDrawScope) {
        scope.drawContent()
        scope.drawRect(Brush.verticalGradient(listOf(Color.White.copy(alpha = strength), Color.Transparent), 0f, scope.size.height / 2f))
    }
}
