package unnamed

typealias SolidColor = androidx.compose.ui.graphics.SolidColor
