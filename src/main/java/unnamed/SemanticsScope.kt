/*
 * Names Compose's SemanticsPropertyReceiver SemanticsScope; same type, no wrapper.
 */
package unnamed

typealias SemanticsScope = androidx.compose.ui.semantics.SemanticsPropertyReceiver
