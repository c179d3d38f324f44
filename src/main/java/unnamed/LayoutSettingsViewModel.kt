package unnamed

/** The layout settings screen's view model, under the name that screen gives it. */
typealias LayoutSettingsViewModel = HomeSettingsViewModel
