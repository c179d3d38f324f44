/*
 * Second name for Compose's LayoutDirection, left-to-right or right-to-left.
 */
package unnamed

typealias xg3 = androidx.compose.ui.unit.LayoutDirection
