package unnamed

/** A cloud file that can't be played. */
object StreamNotPlayable
