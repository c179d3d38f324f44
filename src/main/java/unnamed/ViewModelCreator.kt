package unnamed

/** ViewModelProvider.Factory. */
typealias ViewModelCreator = androidx.lifecycle.ViewModelProvider.Factory
