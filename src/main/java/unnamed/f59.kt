/*
 * Calls the Trakt and Simkl connection sheets from code that holds a composer, by wrapping each
 * sheet in a composable lambda.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/** The tracking services' sheets, called with the composer: k Trakt's, c Simkl's. */
@Suppress("UNCHECKED_CAST")
object f59 {
    @JvmStatic
    fun k(state: eg9, onConnect: () -> Unit, onRetry: () -> Unit, onDisconnect: () -> Unit, onClose: () -> Unit,
        composer: Composer, changed: Int) {
        // The lambda is invoked in its composer-taking form with 0 as its changed bits, so the
        // caller's changed value is dropped.
        val sheet: @Composable () -> Unit = { TraktConnectionSheet(state, onConnect, onRetry, onDisconnect, onClose) }
        (sheet as (Composer, Int) -> Unit)(composer, 0)
    }

    @JvmStatic
    fun c(state: rz7, onConnect: () -> Unit, onRetry: () -> Unit, onSync: () -> Unit, onDisconnect: () -> Unit,
        onClose: () -> Unit, composer: Composer, changed: Int) {
        // The same path as k, with Simkl's extra sync callback.
        val sheet: @Composable () -> Unit = { SimklConnectionSheet(state, onConnect, onRetry, onSync, onDisconnect, onClose) }
        (sheet as (Composer, Int) -> Unit)(composer, 0)
    }
}
