package unnamed

/** A shape's Outline. */
typealias ShapeOutline = androidx.compose.ui.graphics.Outline
