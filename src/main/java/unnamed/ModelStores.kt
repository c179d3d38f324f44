/*
 * Returns the ViewModelStore that an owner holds, adding nothing.
 */
package unnamed

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

object ModelStores {
    fun storeOf(owner: ViewModelStoreOwner): ViewModelStore = owner.viewModelStore
}
