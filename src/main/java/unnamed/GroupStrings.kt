package unnamed

/** stringResource inside its own replace group (ComposeHelpers.stringInGroup). */
typealias GroupStrings = ComposeHelpers
