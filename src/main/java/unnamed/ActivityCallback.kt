package unnamed

import androidx.lifecycle.lifecycleScope
import com.sysalin.tv.MainActivity
import kotlinx.coroutines.launch

/**
 * Callbacks of the startup gate over the activity: kind 1 leaves the app from the sign-in prompt,
 * kind 2 records that addon setup was done or skipped, which lets the gate go on to navigation.
 */
class ActivityCallback(private val activity: MainActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            1 -> activity.finish()
            else -> activity.lifecycleScope.launch {
                activity.layoutPreferenceDataStore.setAddonSetupSkipped(true)
            }
        }
    }
}
