package unnamed

/** The MPV engine's view on the player screen: the holder view that the mpv player draws into. */
typealias MvpPlayerView = ProgressHolder
