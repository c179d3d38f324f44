package unnamed

/** The session player's command target under the name it is given. */
typealias UnnamedPlayback = MpvTransportAdapter
