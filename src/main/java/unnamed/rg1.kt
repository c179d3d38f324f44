package unnamed

/** A view-model provider over a store, a factory and creation extras. */
typealias rg1 = androidx.lifecycle.ViewModelProvider
