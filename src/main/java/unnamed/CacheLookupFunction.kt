/*
 * Acts as one function object with two modes chosen by kind: kind 0 looks up the owner's
 * cachedFactory for a DataSpec, and any other kind stores its argument there and returns Unit.
 * Both modes share that single field on the owner, so a store followed by a fresh lookup returns
 * the stored entry.
 */
package unnamed

import android.os.SystemClock
import androidx.media3.datasource.DataSpec

class CacheLookupFunction(
    private val owner: PrefetchDataSourceFactory,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val dataSpec = o as DataSpec
                val upstream = owner.cachedFactory
                if (upstream != null) {
                    // Reuse the prefetched entry only while it is at most 15 seconds old.
                    if (SystemClock.uptimeMillis() - upstream.cachedAt <= 15_000L) {
                        val offset = upstream.offset
                        if (offset == 0L) {
                            val position = dataSpec.position
                            // A match needs the entry at offset 0, a request at position 0 and
                            // equal uris; e.g. an entry for uri U matches a request for U at
                            // position 0 but not one at position 1024.
                            if (position == 0L && position == offset && dataSpec.uri == upstream.uri) {
                                return upstream
                            }
                        }
                    } else {
                        // A stale entry is cleared from the owner, and this lookup still returns
                        // null.
                        owner.cachedFactory = null
                    }
                }
                return null
            }

            else -> {
                owner.cachedFactory = o as DataSourceCache
                return Unit
            }
        }
    }
}
