package unnamed

import java.util.concurrent.ConcurrentHashMap

/** The trailers found so far, by video and quality ("videoId|quality"). */
class TrailerUrlCache {
    private val entries = ConcurrentHashMap<String, TrailerSource>()

    operator fun get(key: String): TrailerSource? = entries[key]

    operator fun set(key: String, source: TrailerSource) {
        entries[key] = source
    }
}
