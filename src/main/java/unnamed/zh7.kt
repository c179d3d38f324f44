/*
 * Second name for Compose's SemanticsPropertyReceiver, the receiver of semantics blocks.
 */
package unnamed

typealias zh7 = androidx.compose.ui.semantics.SemanticsPropertyReceiver
