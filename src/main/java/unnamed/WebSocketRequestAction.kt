/*
 * A function object whose behavior is chosen by kind. Kinds 0 to 6 forward url, block and the
 * argument, cast to HttpRequestBuilder, to a helper in Ktor's SSE or WebSocket builder classes.
 * Any other kind treats the argument as an event and calls block with url on success.
 */
package unnamed

import io.ktor.client.plugins.sse.BuildersKt
import io.ktor.client.request.HttpRequestBuilder
import kotlin.Unit

class WebSocketRequestAction(
    val url: String?,
    val kind: Int,
    val block: ((Any?) -> Unit)?
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            0 -> {
                // Each branch casts p1 unchecked, so an argument of the wrong type throws
                // ClassCastException.
                return BuildersKt.i(this.url, this.block, p1 as HttpRequestBuilder)
            }
            1 -> {
                return BuildersKt.v(this.url, this.block, p1 as HttpRequestBuilder)
            }
            2 -> {
                return io.ktor.client.plugins.websocket.BuildersKt.i(this.url, this.block, p1 as HttpRequestBuilder)
            }
            3 -> {
                return BuildersKt.n(this.url, this.block, p1 as HttpRequestBuilder)
            }
            4 -> {
                return BuildersKt.a(this.url, this.block, p1 as HttpRequestBuilder)
            }
            5 -> {
                return io.ktor.client.plugins.websocket.BuildersKt.c(this.url, this.block, p1 as HttpRequestBuilder)
            }
            6 -> {
                return io.ktor.client.plugins.websocket.BuildersKt.n(this.url, this.block, p1 as HttpRequestBuilder)
            }
            else -> {
                // The event must be both a UiEvent and a SuccessEvent, or the cast throws. Block
                // runs only when the event reports success and url is non-null, and Unit is
                // returned either way.
                val event = p1 as UiEvent
                if ((event as SuccessEvent).isSuccess()) {
                    if (this.url != null) {
                        this.block?.invoke(this.url)
                    }
                }

                return Unit
            }
        }
    }

}
