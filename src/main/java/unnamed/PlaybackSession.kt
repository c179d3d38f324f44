package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** The playing session: whether playback waits before it starts. */
class PlaybackSession {
    val pendingFlag = AtomicBoolean(true)
}
