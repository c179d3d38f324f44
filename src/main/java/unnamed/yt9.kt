package unnamed

/** A view model. */
typealias yt9 = androidx.lifecycle.ViewModel
