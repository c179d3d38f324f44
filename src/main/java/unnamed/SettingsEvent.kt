package unnamed

/**
 * An action a settings pane hands to its view model's onEvent. Open, so that the panes' own events
 * (Java and Kotlin) extend it.
 */
abstract class SettingsEvent {
    data class SetPredictiveBackAnimationsEnabled(val enabled: Boolean) : SettingsEvent()
}
