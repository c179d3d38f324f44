package unnamed

import androidx.compose.runtime.MutableState
import com.sysalin.tv.MainActivity

/**
 * Callback of the startup gate over the activity and one state cell; kind 17 marks the profile
 * as chosen and starts the startup sync for it.
 */
class ActivityStateCallback(
    private val activity: MainActivity,
    private val state: MutableState<Any?>,
    @Suppress("unused") private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        state.value = true
        activity.startupSyncService.start()
    }
}
