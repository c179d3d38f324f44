// Plain stand-in for the crash-reporting service (sentry-android is not served): it keeps the setting and sends nothing.
package unnamed

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object CrashReporting {
    @Volatile
    var initialized: Boolean = false

    /** Whether reports would be sent, as last configured. */
    @Volatile
    var enabled: Boolean = false
        private set

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun configure(context: Context, enabled: Boolean) {
        this.enabled = enabled
    }
}
