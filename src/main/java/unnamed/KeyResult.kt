package unnamed

/** The MDBList user that an API key belongs to. */
data class KeyResult(val userId: Long, val username: String?)
