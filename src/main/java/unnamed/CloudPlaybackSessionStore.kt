package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class CloudPlaybackSessionStore(
    val context: Context,
) {
    private val sessions = ConcurrentHashMap<String, CloudPlaybackSession>()

    /** The open session of [token]; null for no token or an unknown one. */
    fun sessionFor(token: String?): CloudPlaybackSession? = token?.let { sessions[it] }

    /** Opens a session over [items] that starts at [index]; answers its token, which the player is handed. */
    fun open(items: List<CloudPlaybackItem>, index: Int): String {
        val token = java.util.UUID.randomUUID().toString()
        sessions[token] = CloudPlaybackSession(token, items, index)
        return token
    }
}
