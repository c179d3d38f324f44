package unnamed

/** A one-off notice from a settings screen's view model to its screen. */
sealed interface ScreenEvent {
    /** The service refused the API key, so it was not stored. */
    data object InvalidApiKey : ScreenEvent
}
