/*
 * Wraps a callback for a CallbackNode: f builds a node holding it, and h puts it into an existing
 * node.
 */
package unnamed

class CallbackNodeElement(val callback: (Any?) -> Unit) : sd4<CallbackNode>() {
    override fun f(): CallbackNode = CallbackNode().also { it.callback = callback }

    override fun h(node: CallbackNode) {
        node.callback = callback
    }

    override fun equals(other: Any?): Boolean {
        // Two elements are equal only when they hold the very same callback object; a distinct
        // lambda with the same behaviour counts as different.
        val eq = other is CallbackNodeElement && other.callback === callback
        return eq
    }

    override fun hashCode() = callback.hashCode()
}
