/*
 * Shows the MDBList connection sheet from a plain call that carries the composer, passing on the
 * state and its five callbacks.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** m: the MDBList sheet, called with the composer. */
@Suppress("UNCHECKED_CAST")
object v04 {
    @JvmStatic
    fun m(state: oi4, onConnect: () -> Unit, onRetry: () -> Unit, onSync: () -> Unit, onDisconnect: () -> Unit,
        onClose: () -> Unit, composer: Composer, changed: Int) {
        // The sheet is composed with 0 flags.
        val sheet: @Composable () -> Unit = { MdbListConnectionSheet(state, onConnect, onRetry, onSync, onDisconnect, onClose) }
        (sheet as (Composer, Int) -> Unit)(composer, 0)
    }
}
