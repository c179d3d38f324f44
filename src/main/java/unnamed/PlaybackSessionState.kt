package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/** What the server playback sessions share: the scope their report workers run on, the clock and the lock that orders a stop. */
class PlaybackSessionState {
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val clock: () -> Long = { System.currentTimeMillis() }
    val lock = Any()
}
