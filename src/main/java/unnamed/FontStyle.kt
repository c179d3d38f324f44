/*
 * Compose's FontStyle, Normal or Italic, under this package's name.
 */
package unnamed

typealias FontStyle = androidx.compose.ui.text.font.FontStyle
