package unnamed

/** A signed-in session on a media server: the server's address, the user, and the token requests carry. */
data class CollectorState(val serverUrl: String, val userId: String, val accessToken: String)
