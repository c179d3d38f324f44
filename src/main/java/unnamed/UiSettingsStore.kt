package unnamed

/** The active profile's layout and UI settings store. */
typealias UiSettingsStore = LayoutPreferenceDataStore
