package unnamed

/** Why the player is being left; the still-watching prompt asks the viewer before playback stops. */
sealed interface ExitReason {
    data object StillWatchingPrompt : ExitReason
}
