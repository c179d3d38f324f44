package unnamed

typealias DeviceLocalPlayerPreferences = PlayerPreferences
