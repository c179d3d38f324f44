package unnamed

import android.content.Context
import android.util.Log
import com.sysalin.tv.core.plugin.PluginManager
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.dto.StreamDto
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.StreamBehaviorHints
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StreamRepository2(
    val context: Context,
    val addonApi: AddonApi,
    val addonRepository: AddonRepository,
    val pluginManager: PluginManager,
    val profileManager: ProfileManager,
    val debridSettingsStore: DebridSettingsStore,
    val tmdbService: TmdbService,
    val streamCacheChecker: StreamCacheChecker,
    val debridAvailabilityChecker: DebridAvailabilityChecker,
    val streamResolver: StreamResolver,
) {
    /**
     * The streams of a title or episode from every source that serves it: each enabled addon whose
     * manifest offers the `stream` resource for [type] and [videoId], then each enabled media server.
     * Loading comes first; each source's answer then gives a Success with the streams so far, by
     * source in that order (sources with no streams left out); the last Success holds them all.
     * Once a debrid service is set up, each addon's debrid streams carry their cache state and
     * follow the debrid stream preferences (see [arrangeDebridStreams]).
     * A source that fails is logged and left out. With [bingeGroup], the streams of that group come
     * first within their source. [skipAddons] leaves the addons out, [scraperOnly] every source but
     * the plugin scrapers (this build runs no scraper, so they add nothing).
     */
    fun getStreams(
        type: String,
        videoId: String,
        season: Int?,
        episode: Int?,
        bingeGroup: String? = null,
        scraperOnly: Boolean = false,
        skipAddons: Boolean = false,
    ): Flow<NetworkResult<List<AddonStreams>>> = channelFlow {
        send(NetworkResult.Loading)
        val addons = if (scraperOnly || skipAddons) emptyList() else
            addonRepository.addons.first().enabledAddons().filter { NavHelper.isResourceSupported(it, "stream", type, videoId) }
        val servers = if (scraperOnly) emptyList() else
            streamResolver.queryStreams(type, videoId, season, episode).filter { it.enabled }
        val answers = arrayOfNulls<AddonStreams>(addons.size + servers.size)
        val lock = Mutex()
        suspend fun answer(index: Int, group: AddonStreams) = lock.withLock {
            answers[index] = group.copy(streams = bingeGroupFirst(group.streams, bingeGroup))
            send(NetworkResult.Success(answers.filterNotNull().filter { it.streams.isNotEmpty() }))
        }
        val debrid = if (addons.isEmpty()) null else debridSettingsStore.settingsFlow.first()
        addons.forEachIndexed { index, addon ->
            launch {
                var streams = fetchAddonStreams(addon, type, videoId)
                if (debrid != null) streams = arrangeDebridStreams(debridAvailabilityChecker.withCacheStatus(streams, debrid), debrid)
                answer(index, AddonStreams(addon.displayName, addon.logo, streams))
            }
        }
        servers.forEachIndexed { index, server ->
            launch {
                val streams = try {
                    server.fetch().map { it.copy(addonName = server.name) }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    Log.e("StreamRepository", "Failed to fetch streams from ${server.name}", e)
                    emptyList()
                }
                answer(addons.size + index, AddonStreams(server.name, null, streams))
            }
        }
        // No source serves the title: the list is empty rather than still loading.
        if (answers.isEmpty()) send(NetworkResult.Success(emptyList()))
    }

    /** One addon's streams for the title (`<base>/stream/<type>/<id>.json`); none when it fails to answer. */
    suspend fun fetchAddonStreams(addon: Addon, type: String, videoId: String): List<Stream> {
        // A configured addon keeps its query string after the resource path, as meta URLs do.
        val base = addon.baseUrl.trimEnd('/')
        val queryIndex = base.indexOf('?')
        val url = if (queryIndex >= 0) {
            "${base.substring(0, queryIndex).trimEnd('/')}/stream/$type/$videoId.json${base.substring(queryIndex)}"
        } else {
            "$base/stream/$type/$videoId.json"
        }
        Log.d("StreamRepository", "Fetching streams from ${addon.name}: $url")
        return when (val result = safeApiCall(context) { addonApi.getStreams(url) }) {
            is NetworkResult.Success -> result.data.streams.orEmpty().map { toStream(it, addon) }
            is NetworkResult.Error -> {
                Log.e("StreamRepository", "Failed to fetch streams from ${addon.name}: code=${result.code} message=${result.message}")
                emptyList()
            }
            NetworkResult.Loading -> emptyList()
        }
    }

    private fun toStream(dto: StreamDto, addon: Addon): Stream = Stream(
        name = dto.name,
        title = dto.title,
        description = dto.description,
        url = dto.url,
        ytId = dto.ytId,
        infoHash = dto.infoHash,
        fileIdx = dto.fileIdx,
        externalUrl = dto.externalUrl,
        behaviorHints = dto.behaviorHints?.let {
            StreamBehaviorHints(it.bingeGroup, it.notWebReady, it.filename, it.videoHash, it.videoSize, it.proxyHeaders)
        },
        sources = dto.sources,
        addonName = addon.displayName,
        addonLogo = addon.logo,
    )

    private fun bingeGroupFirst(streams: List<Stream>, bingeGroup: String?): List<Stream> =
        if (bingeGroup.isNullOrBlank()) streams else streams.sortedBy { it.behaviorHints?.bingeGroup != bingeGroup }
}
