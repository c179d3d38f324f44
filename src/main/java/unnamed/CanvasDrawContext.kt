package unnamed

/** DrawContext. */
typealias CanvasDrawContext = androidx.compose.ui.graphics.drawscope.DrawContext
