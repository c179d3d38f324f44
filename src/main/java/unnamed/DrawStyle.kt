/*
 * Another name for Compose's DrawStyle, the Fill or Stroke style.
 */
package unnamed

typealias DrawStyle = androidx.compose.ui.graphics.drawscope.DrawStyle
