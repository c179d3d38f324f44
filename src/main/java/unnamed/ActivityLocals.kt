/*
 * Gives Compose's LocalActivity a static field that Java callers can reach.
 */
package unnamed

import android.app.Activity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.ProvidableCompositionLocal

/** LocalActivity. */
object ActivityLocals {
    @JvmField val ACTIVITY: ProvidableCompositionLocal<Activity?> = LocalActivity
}
