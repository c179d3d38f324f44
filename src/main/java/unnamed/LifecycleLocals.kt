/*
 * Exposes Compose's LocalLifecycleOwner as a static OWNER field for callers that read it that way.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner

/** LocalLifecycleOwner. */
object LifecycleLocals {
    @JvmField val OWNER: ProvidableCompositionLocal<LifecycleOwner> = LocalLifecycleOwner
}
