package unnamed

import kotlinx.serialization.Serializable

/** The server's answer to a join code before joining: the party's code, or why there is none. */
@Serializable
class WatchPartyPreview(
    val error: String? = null,
    val code: String? = null,
)
