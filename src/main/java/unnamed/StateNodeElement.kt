/*
 * Builds a StateNode holding state and rewrites its state on update. Equality and hash depend only
 * on state, so an element with an equal state does not cause an update.
 */
package unnamed

import androidx.compose.ui.node.ModifierNodeElement

private class StateNodeElement(
    private val state: Navigator,
    options: ElementOptions
) : ModifierNodeElement<StateNode>() {
    override fun create(): StateNode = StateNode().also { node ->
        node.state = state
    }

    override fun update(node: StateNode) {
        node.state = state
    }

    override fun equals(other: Any?): Boolean = other is StateNodeElement && state == other.state

    override fun hashCode(): Int = state.hashCode()
}
