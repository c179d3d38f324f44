/*
 * Names Compose's Modifier.Node, the base of node-backed modifiers.
 */
package unnamed

import androidx.compose.ui.Modifier

typealias f05 = Modifier.Node
