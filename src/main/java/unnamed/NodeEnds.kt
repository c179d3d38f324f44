package unnamed

/** The node ends after a layout's content (SharedOps.endNodes). */
typealias NodeEnds = SharedOps
