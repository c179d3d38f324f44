package unnamed

typealias SettingsAction = SettingsEvent
