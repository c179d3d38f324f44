/*
 * Gives Compose's ModifierNodeElement, with its node type N, a name in this package.
 */
package unnamed

typealias ModifierNodeElement<N> = androidx.compose.ui.node.ModifierNodeElement<N>
