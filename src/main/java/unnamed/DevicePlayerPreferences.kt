package unnamed

typealias DevicePlayerPreferences = PlayerPreferences
