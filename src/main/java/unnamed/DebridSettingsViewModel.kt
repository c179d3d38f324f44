package unnamed

/** The debrid stream formatter settings screen's view model. */
typealias DebridSettingsViewModel = FormatterSettingsViewModel
