package unnamed

/** The debrid settings screen's view model, which also serves the stream formatter's templates. */
typealias FormatterSettingsViewModel = DebridAuthViewModel
