/*
 * Ktor request hook that ignores its arguments and only calls the owner's beforeRequest for each
 * outgoing request.
 */
package unnamed

import io.ktor.client.plugins.api.OnRequestContext
import io.ktor.client.request.HttpRequestBuilder

class OnRequestInterceptor(val owner: HttpClientHolder) : suspend (OnRequestContext, HttpRequestBuilder, Any) -> Unit {
    override suspend fun invoke(context: OnRequestContext, request: HttpRequestBuilder, value: Any) {
        owner.beforeRequest()
    }
}
