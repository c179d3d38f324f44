/*
 * Runs one of several unrelated zero-argument actions on a stored target. The case is picked by an
 * integer fixed at construction, and target is cast to whatever type that case expects. A
 * mismatched target therefore throws ClassCastException.
 */
package unnamed

import android.app.RemoteAction
import kotlinx.coroutines.launch
import okhttp3.internal.ws.RealWebSocket
import okhttp3.internal.ws.WebSocketWriter
import kotlin.jvm.internal.Ref

// arity selects which of the bundled actions runs on target
class DispatchThunk(
    val target: Any,
    val arity: Int
) : Function0<Any?> {
    override fun invoke(): Any? {
        when (arity) {
            7 -> {
                val viewModel = target as CatalogState
                // Status is set to pending before the coroutine is launched, so it is visible
                // before any load starts.
                viewModel.statusState.value = CatalogStatus.pending
                viewModel.scope().launch {
                    // Both loads run in the same coroutine, one after the other: the refresh is
                    // issued before the load-more.
                    viewModel.load(isRefresh = true)
                    viewModel.load(isLoadMore = true)
                }
                return Unit
            }
            6 -> {
                val factory = target as ViewRecord
                // The lookup happens only while the record is attached. Otherwise the shared none
                // value from NodeDefaults is returned.
                return if (factory.isAttached)
                    NodeLookup.resolve(factory)
                else
                    NodeDefaults.none
            }
            5 -> {
                val action = target as RemoteAction
                return TextClassifierUtils.performAction(action)
            }
            4 -> {
                val flow = target as SizedContent
                val targetRef = flow.sizeState

                // a packed NaN/NaN pair marks an unspecified size
                if ((targetRef.value as SizeUtils).packedValue == 9205357640488583168L ||
                    SizeUtils.isEmpty((targetRef.value as SizeUtils).packedValue)
                ) {
                    // Null means there is no usable size, either because it is unspecified or
                    // because it is empty. Only otherwise does the size mapper run.
                    return null
                }

                return flow.sizeMapper.mapSize((targetRef.value as SizeUtils).packedValue)
            }
            3 -> {
                (target as ClearableState).clear()
                return Unit
            }
            2 -> {
                val webSocketRef = target as Ref.ObjectRef<*>

                return RealWebSocket.c(webSocketRef)
            }
            1 -> {
                val clientReference = target as WebSocketWriter

                return RealWebSocket.a(clientReference)
            }
            0 -> {
                val webSocketReference = target as RealWebSocket

                return RealWebSocket.b(webSocketReference)
            }
            else -> {
                val viewModel = target as ProgressViewModel
                viewModel.refresh(true, true)
                return Unit
            }
        }
    }
}
