/*
 * Names Compose's Modifier here, so Modifier in this package is the same interface.
 */
package unnamed

typealias Modifier = androidx.compose.ui.Modifier
