package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Runs when the controller's route changes: a route held in the last-route cell only bridges the
 * time until the controller reports one, so it is dropped then.
 */
class RouteTrackingEffect(
    @Suppress("unused") private val activity: MainActivity,
    private val lastRouteState: MutableState<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        lastRouteState.value = null
    }
}
