/*
 * Runs a RequestSpec through an OkHttp Call.Factory. It suspends until the enqueued call delivers
 * a Response, then passes the converted response to the caller's block. The response is closed
 * once the block finishes.
 */
package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Response

@JvmInline
value class CallFactoryNetworkClient(private val callFactory: Call.Factory) :
    NetworkClient {
    override suspend fun <T> execute(
        request: RequestSpec,
        block: suspend (HttpRequestBody) -> T
    ): T {
        val call: Call = callFactory.newCall(toOkHttpRequest(request))
        val response =
            suspendCancellableCoroutine { continuation: CancellableContinuation<Response> ->
                val callback = ContinuationCallback(call, continuation, 0)
                call.enqueue(callback)
                // One callback object serves both as the enqueue listener and as the cancellation
                // handler, so a cancelled coroutine and the in-flight call share it.
                continuation.invokeOnCancellation(callback)
            }
        // Ensure the response body is closed once the block is executed
        return response.use { block(toNetworkResponse(it)) }
    }
}
