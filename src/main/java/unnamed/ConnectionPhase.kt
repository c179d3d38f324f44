package unnamed

/** Where the Simkl connect sheet stands: the phases of Trakt's [PollingPhase]. */
typealias ConnectionPhase = PollingPhase
