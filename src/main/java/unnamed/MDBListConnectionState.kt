package unnamed

/** Whether the MDBList account of the active profile is connected. */
enum class MDBListConnectionState { Connected, NotConnected }
