package unnamed

/** The store that keeps an owner's view models. */
typealias eu9 = androidx.lifecycle.ViewModelStore
