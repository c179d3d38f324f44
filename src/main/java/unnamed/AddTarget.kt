package unnamed

/** A signed-in MDBList session: the API key that requests carry. */
data class AddTarget(val apiKey: String)
