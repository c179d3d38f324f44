/*
 * Another name for Compose's Modifier interface, with nothing added.
 */
package unnamed

typealias Modifier2 = androidx.compose.ui.Modifier
