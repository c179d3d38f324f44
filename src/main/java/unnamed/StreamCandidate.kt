package unnamed

import com.sysalin.tv.domain.model.Stream

/** One source that can give streams for an item: its name, whether it is on, and the call that fetches them. */
class StreamCandidate(
    val enabled: Boolean,
    val name: String,
    val fetch: suspend () -> List<Stream>,
)
