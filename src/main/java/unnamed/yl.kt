package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Draw blocks of AuthScreen by kind: 9 draws the screen's content over a soft light from the top
 * left; 10 draws the sign-in panel's hairline edge on its start side.
 */
class yl(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(scope: Any?) {
        when (kind) {
            9 -> with(scope as ContentDrawScope) {
                drawRect(Brush.radialGradient(listOf(Color.White.copy(alpha = 0.06f), Color.Transparent), Offset.Zero, size.maxDimension))
                drawContent()
            }
            else -> with(scope as DrawScope) {
                drawLine(Color(AuthScreensKt.FocusTint.toULong()), Offset.Zero, Offset(0f, size.height), 1f)
            }
        }
    }
}
