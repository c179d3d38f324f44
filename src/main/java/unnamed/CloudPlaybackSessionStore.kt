package unnamed

import android.content.Context
import java.util.concurrent.ConcurrentHashMap

class CloudPlaybackSessionStore(
    val context: Context,
) {
    private val sessions = ConcurrentHashMap<String, CloudPlaybackSession>()

    /** The open session of [token]; null for no token or an unknown one. */
    fun sessionFor(token: String?): CloudPlaybackSession? = token?.let { sessions[it] }
}
