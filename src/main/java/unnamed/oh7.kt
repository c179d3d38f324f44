/*
 * Names Compose's SemanticsModifierNode, a modifier node that adds semantics properties, as oh7.
 */
package unnamed

import androidx.compose.ui.node.SemanticsModifierNode

typealias oh7 = SemanticsModifierNode
