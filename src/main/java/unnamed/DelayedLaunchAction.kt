/*
 * Wraps the launch of a StartupSyncTask as a no-argument callback. When invoked, it launches the
 * task in the given scope with the stored context, key and five state holders, unless
 * launchDisabled was set.
 */
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class DelayedLaunchAction(
    val launchDisabled: Boolean,
    val scope: CoroutineScope,
    val context: Context,
    val key: String,
    val primaryState: nh4<*>,
    val secondaryState: nh4<*>,
    val tertiaryState: nh4<*>,
    val quaternaryState: nh4<*>,
    val quinaryState: nh4<*>
) : Function0<Unit> {
    override fun invoke() {
        if (launchDisabled) return
        scope.launch(
            block = StartupSyncTask(
                context,
                key,
                primaryState,
                secondaryState,
                tertiaryState,
                quaternaryState,
                quinaryState
            )
        )
    }
}
