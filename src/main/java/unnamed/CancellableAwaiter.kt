/*
 * Suspends the caller until it is resumed: each call stores its continuation and callback in a
 * registry request under the scope, and cancellation runs SelectionCallback with the returned
 * handle.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class CancellableAwaiter(private val scope: AwaitScope) :
    AwaitElement {
    private val registry = Registry()
    override suspend fun awaitCancellable(b: (Any?) -> Unit): Any? {
        return suspendCancellableCoroutine<Any?> { cont ->
            val request = AwaitRequest().also {
                it.continuation = cont
                it.callback = b
            }
            val handle = registry.register(request, scope)
            cont.invokeOnCancellation(SelectionCallback(handle, 0))
        }
    }
}
