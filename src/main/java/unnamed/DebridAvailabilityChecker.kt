package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamDebridCacheState
import com.sysalin.tv.domain.model.StreamDebridCacheStatus
import kotlinx.coroutines.CancellationException

/** Marks the torrent streams of a list with their debrid cache state, from the first service that checks its cache. */
class DebridAvailabilityChecker(
    val debridSettingsStore: DebridSettingsStore,
    val debridAvailabilityProbe: DebridAvailabilityProbe,
) {
    /**
     * [streams] with each torrent that a debrid service must resolve marked CACHED or NOT_CACHED
     * by the first configured service that checks its cache. Unchanged when no such service is
     * set up; marked UNKNOWN when the service does not answer.
     */
    suspend fun withCacheStatus(streams: List<Stream>, settings: DebridSettings): List<Stream> {
        val account = ProviderRegistry3.configuredAccounts(settings)
            .firstOrNull { it.provider.supports(ResolverType.LocalTorrentCacheCheck) } ?: return streams
        val hashes = streams.filter { it.needsLocalDebridResolve() }.mapNotNull { it.effectiveInfoHash }.distinct()
        if (hashes.isEmpty()) return streams
        val cached = try {
            debridAvailabilityProbe.cachedHashes(account, hashes)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("DebridAvailability", "Cache check failed at ${account.provider.name}", e)
            null
        }
        return streams.map { stream ->
            val hash = stream.effectiveInfoHash?.takeIf { stream.needsLocalDebridResolve() } ?: return@map stream
            val state = when {
                cached == null -> StreamDebridCacheState.UNKNOWN
                hash in cached -> StreamDebridCacheState.CACHED
                else -> StreamDebridCacheState.NOT_CACHED
            }
            stream.copy(debridCacheStatus = StreamDebridCacheStatus(account.provider.id, state))
        }
    }
}
