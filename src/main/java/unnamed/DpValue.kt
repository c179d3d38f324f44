/*
 * Another name for Compose's Dp, the density-independent length type.
 */
package unnamed

typealias DpValue = androidx.compose.ui.unit.Dp
