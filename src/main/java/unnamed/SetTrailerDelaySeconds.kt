package unnamed

/** The delay before a trailer starts on its own, in seconds. */
data class SetTrailerDelaySeconds(val seconds: Int) : SettingsAction()
