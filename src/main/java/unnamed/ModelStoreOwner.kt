/*
 * Gives Compose's ViewModelStoreOwner the name ModelStoreOwner.
 */
package unnamed

import androidx.lifecycle.ViewModelStoreOwner

typealias ModelStoreOwner = ViewModelStoreOwner
