package unnamed

typealias SolidColor = androidx.compose.ui.graphics.SolidColor

// The brush from a packed colour.
fun SolidColor(value: Long): SolidColor = androidx.compose.ui.graphics.SolidColor(androidx.compose.ui.graphics.Color(value.toULong()))
