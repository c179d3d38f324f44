/*
 * Exposes the LocalLifecycleOwner composition local as a static field for Java callers.
 */
package unnamed

import androidx.lifecycle.compose.LocalLifecycleOwner

/** LocalLifecycleOwner. */
object k14 {
    @JvmField val a = LocalLifecycleOwner
}
