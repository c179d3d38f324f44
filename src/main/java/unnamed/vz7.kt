package unnamed

typealias vz7 = StateOwner2
