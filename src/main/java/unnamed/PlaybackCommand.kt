package unnamed

/** A transport command for the player (from the media session or the remote). */
sealed interface PlaybackCommand
