/*
 * Lets a suspending caller wait on a deferred that is created lazily on the first awaitReady call.
 * Creating it invalidates the attached node so the node can react.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred

internal class ReadySignal : ModifierNodeElement<SignalNode>() {
    internal var node: SignalNode? = null
    internal var ready: CompletableDeferred<Unit>? = null

    public override fun createNode(): SignalNode = SignalNode(this)

    public override fun attachNode(node: SignalNode) {
    }

    /**
     * Identity equality with a constant hash makes each instance a distinct element.
     */
    public override fun equals(other: Any?): Boolean = other === this
    public override fun hashCode(): Int = 234

    internal suspend fun awaitReady() {
        // Later callers reuse the stored deferred, so only the first call invalidates the node.
        val completableDeferred = ready ?: CompletableDeferred<Unit>().also {
            ready = it
            if (node?.isAttached == true) {
                node?.invalidate()
            }
        }
        completableDeferred.await()
    }
}
