/*
 * Decides whether a stream counts as cached by a debrid provider, in a static companion function
 * that needs only the stream.
 */
package unnamed

import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import java.util.concurrent.atomic.AtomicReference

/**
 * Shared debrid cache-detection helper.
 */
class StreamCacheChecker(
    dataStore: DebridSettingsDataStore,
    streamBadgeSettingsDataStore: StreamBadgeSettingsDataStore,
    val formatter: StreamFormatter,
) {
    init {
        AtomicReference<Any?>()
    }

    companion object {
        @JvmStatic
        fun isDebridCached(stream: Stream): Boolean {
            val status = stream.debridCacheStatus
            // Direct debrid streams count as cached without looking at the status.
            if (stream.isDirectDebrid) return true
            if (!stream.needsLocalDebridResolve() || status == null) return false
            // The provider is matched by id in ProviderRegistry3.allProviders(), and the first
            // match is used.
            val provider = ProviderRegistry3.allProviders().firstOrNull { it.id == status.providerId } ?: return false
            // An unknown provider, a null status or any state but CACHED gives false.
            return provider.supports(ResolverType.LocalTorrentCacheCheck) &&
                status.state == StreamDebridCacheState.CACHED
        }
    }
}
