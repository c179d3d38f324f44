package unnamed

/** Toggle between playing and paused. */
data object PlayWhenReadyCommand : PlaybackCommand
