package unnamed

/** What the player screen tells its view model. */
sealed interface PlayerEvent {
    /** The screen came back to the front. */
    data object ScreenResumed : PlayerEvent

    /** The subtitle settings panel was closed. */
    data object CloseSettings : PlayerEvent
}
