package unnamed

/** A view-model factory (create(modelClass)). */
typealias bu9 = androidx.lifecycle.ViewModelProvider.Factory
