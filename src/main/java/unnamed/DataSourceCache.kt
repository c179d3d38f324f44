package unnamed

import android.net.Uri

/** A prefetched stream entry: the uri and offset it was read from, and when it was cached (uptime millis). */
class DataSourceCache(
    val uri: Uri,
    val offset: Long,
    val cachedAt: Long,
)
