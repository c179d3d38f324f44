/*
 * Reads the ViewModelStoreOwner in scope from a plain call that carries the composer; the result
 * is null where none is provided.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

/** LocalViewModelStoreOwner.current: the owner in scope, or null. */
object x14 {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun a(composer: Composer): ViewModelStoreOwner? {
        val owner: @Composable () -> ViewModelStoreOwner? = { LocalViewModelStoreOwner.current }
        // The lambda's result, the owner, becomes the call's return value.
        return (owner as (Composer, Int) -> ViewModelStoreOwner?)(composer, 0)
    }
}
