package unnamed

/** DrawTransform (a draw context's transform). */
typealias CanvasTransform = androidx.compose.ui.graphics.drawscope.DrawTransform
