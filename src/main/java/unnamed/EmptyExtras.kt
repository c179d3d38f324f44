/*
 * Exposes the empty CreationExtras as a static field for Java callers.
 */
package unnamed

import androidx.lifecycle.viewmodel.CreationExtras

/** CreationExtras.Empty. */
object EmptyExtras {
    @JvmField val INSTANCE: CreationExtras = CreationExtras.Empty
}
