package unnamed

/** stringResource inside its own replace group (ComposeHelpers.groupedString). */
typealias ComposeGroups = ComposeHelpers
