/*
 * Short name for Compose's vertical alignment type, Alignment.Vertical.
 */
package unnamed

typealias kb0 = androidx.compose.ui.Alignment.Vertical
