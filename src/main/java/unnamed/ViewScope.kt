/*
 * Wraps a view, a stream event handler and an outer scope, and borrows that scope's coroutine
 * context. runInScope starts a child scope that runs a provider request block and a dispatch
 * lambda, sharing the pending reference.
 */
package unnamed

import android.view.View
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ViewScope(
    val view: View,
    val handler: StreamEventHandler,
    val scope: CoroutineScope,
) : CoroutineScope {

    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * This holds shared state handed to every CoroutineTaskLambda created by runInScope.
     */
    val pending = AtomicReference<Any?>(null)

    /**
     * The Nothing return type means this call never completes normally. It only ends by throwing,
     * for example on cancellation.
     */
    suspend fun runInScope(request: ProviderRequest): Nothing {
        val providerBlock = ProviderRequestBlock(request, this, 0)
        val dispatchLambda = DispatchSuspendLambda(11, this)
        coroutineScope(CoroutineTaskLambda(providerBlock, pending, dispatchLambda))
    }
}
