package unnamed

/** The activity's flow collector (kind 4 takes auto-play-next events into navigation). */
typealias ActivityCollector = CollectorDispatcher
