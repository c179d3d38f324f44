/*
 * Runs as a launched effect's body. It reads the pending stream intent, clears it on the activity,
 * and then navigates to the route built from that intent.
 */
package unnamed

import android.content.Intent
import androidx.compose.runtime.State
import androidx.navigation.NavHostController
import com.sysalin.tv.MainActivity
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/** Kind 7: a stream intent that arrived while the app ran opens its stream picker, once. */
class IntentHandlingEffect(
    @Suppress("unused") private val layoutChosen: Boolean,
    private val activity: MainActivity,
    private val navController: NavHostController,
    private val pendingIntentState: State<Any?>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // With no pending intent the effect ends without navigating.
        val intent = pendingIntentState.value as Intent? ?: return
        // The intent is cleared before navigating, so a rerun of the effect finds nothing and does
        // not open the picker again.
        activity.pendingStreamIntent.value = null
        // When no route can be built from the intent, nothing is navigated, but the intent stays
        // cleared.
        LaunchRoutes.forStreamIntent(intent)?.let { navController.navigate(it) }
    }
}
