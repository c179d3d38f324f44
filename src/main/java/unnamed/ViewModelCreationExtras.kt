package unnamed

/** CreationExtras. */
typealias ViewModelCreationExtras = androidx.lifecycle.viewmodel.CreationExtras
