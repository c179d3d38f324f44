/*
 * Gives Compose's SemanticsPropertyReceiver an alias in this package.
 */
package unnamed

typealias SemanticsPropertyReceiver = androidx.compose.ui.semantics.SemanticsPropertyReceiver
