package unnamed

typealias Shape = androidx.compose.ui.graphics.Shape
