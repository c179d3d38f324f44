package unnamed

import java.util.concurrent.atomic.AtomicBoolean

/** Drives auto-play on the stream list: set while a stream still has to be picked on its own. */
class StreamsController {
    val autoPlayPending = AtomicBoolean(false)
}
