package unnamed

/** Whether this device is signed in to Simkl. */
enum class SimklConnectionState { Connected, NotConnected }
