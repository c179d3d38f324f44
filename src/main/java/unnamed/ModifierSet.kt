package unnamed

/** The text style under the name some files give it. */
typealias ModifierSet = androidx.compose.ui.text.TextStyle
