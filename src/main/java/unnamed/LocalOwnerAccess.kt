package unnamed

import androidx.compose.runtime.Composer
import androidx.lifecycle.ViewModelStoreOwner

/** LocalViewModelStoreOwner.current, for callers that pass the composer. */
object LocalOwnerAccess {
    fun current(composer: Composer): ViewModelStoreOwner? = LocalOwners.current(composer)
}
