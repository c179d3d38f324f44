package unnamed

/** Whether the Trakt account of the active profile is connected. */
enum class TraktConnectionState { Connected, NotConnected }
