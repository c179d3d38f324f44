/*
 * Names Compose's SemanticsModifierNode SemanticsHolder; both are the same type.
 */
package unnamed

typealias SemanticsHolder = androidx.compose.ui.node.SemanticsModifierNode
