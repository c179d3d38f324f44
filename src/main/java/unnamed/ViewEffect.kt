package unnamed

import android.view.View
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 18: the screen stays on while the player route is visible. */
class ViewEffect(
    @Suppress("unused") private val kind: Int,
    private val view: View,
    private val visibleRoute: String?,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        view.keepScreenOn = visibleRoute != null && visibleRoute.startsWith("player/")
    }
}
