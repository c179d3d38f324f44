package unnamed

/** tv-material's typography local, as xl9. */
typealias fl8 = xl9
