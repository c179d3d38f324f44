package unnamed

/** Why the last MDBList sync attempt failed. */
enum class SyncErrorKind { NETWORK, UNAUTHORIZED, RATE_LIMITED, SERVER }
