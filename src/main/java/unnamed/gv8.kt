package unnamed

typealias gv8 = androidx.compose.ui.text.TextStyle
