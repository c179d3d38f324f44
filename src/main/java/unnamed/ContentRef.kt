package unnamed

/** The tracking account that playback progress is read from and written to. */
typealias ContentRef = AccountSource
