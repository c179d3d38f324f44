/*
 * Alias for Alignment.Horizontal, the cross-axis alignment of a column.
 */
package unnamed

typealias jb0 = androidx.compose.ui.Alignment.Horizontal
