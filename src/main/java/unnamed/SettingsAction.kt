package unnamed

/**
 * An action that the layout and home settings hand to HomeSettingsViewModel.onEvent. Open, so that
 * each action (Java and Kotlin) extends it.
 */
abstract class SettingsAction
