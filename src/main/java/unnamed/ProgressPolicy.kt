package unnamed

/** The player screen's view model. */
typealias ProgressPolicy = PlayerViewModel2
