package unnamed

typealias k02 = androidx.compose.ui.graphics.drawscope.DrawScope
