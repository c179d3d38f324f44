package unnamed

/** An action a settings screen hands to its view model's onEvent. */
interface UiEvent
