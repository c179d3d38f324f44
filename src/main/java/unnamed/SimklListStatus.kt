package unnamed

/** Another version's name of the build's Simkl list status. */
typealias SimklListStatus = SimklStatus
