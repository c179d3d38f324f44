package unnamed

/** An owner of a ViewModelStore. */
typealias ViewModelStoreHolder = androidx.lifecycle.ViewModelStoreOwner
