package unnamed

import androidx.compose.ui.graphics.drawscope.DrawContext
import androidx.compose.ui.graphics.drawscope.DrawScope

// DrawScope.drawContext.
fun DrawScope.u0(): DrawContext = drawContext
