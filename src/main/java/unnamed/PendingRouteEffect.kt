package unnamed

import android.content.Context
import androidx.compose.runtime.State
import com.sysalin.tv.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Before the navigation exists: a link to an addon manifest that arrives while addon setup is
 * still due stands for that setup, so setup is recorded as done and the link is left for the
 * navigation to open in the addon manager.
 */
class PendingRouteEffect(
    private val needsAddonSetup: Boolean,
    @Suppress("unused") private val layoutChosen: Boolean,
    @Suppress("unused") private val context: Context,
    private val activity: MainActivity,
    private val pendingRouteState: State<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val link = pendingRouteState.value as String? ?: return
        if (needsAddonSetup && RouteHandlingEffect.isAddonManifest(link)) {
            activity.layoutPreferenceDataStore.setAddonSetupSkipped(true)
        }
    }
}
