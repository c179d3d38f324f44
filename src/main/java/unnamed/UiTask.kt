package unnamed

/** A piece of UI work run once (see runIgnoringLayoutErrors). */
typealias UiTask = UiHelpers
