package unnamed

/** Base of the events that a compose screen hands to its view model. */
abstract class ComposeEvent
