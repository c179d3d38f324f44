/*
 * Turns an addon video id into a handle carrying external ids, title, year and, for non-movie
 * kinds, season and episode, then finds matching item ids on a connected media server.
 * collectMatches tries a server catalog search through searchCatalog first. If the handle has no
 * title, it retries with the addon's metadata title. Otherwise it falls back to scanning whole
 * library indexes from awaitLibraryIndex. Search and index entries hold a deferred result, so
 * concurrent callers await a single fetch launched in scope. Every cache is read and written only
 * inside synchronized(lock). For non-movie kinds, findCandidateIds then maps each item to the
 * requested episode.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.Meta
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.math.abs

/**
 * Matches addon items against the libraries of connected media servers.
 * Library indexes and catalog searches are shared between concurrent callers
 * and reused until the server state revision changes or the entry expires.
 */
class ServerMatcher(
    private val repository: ServerRepository,
    private val tmdbService: TmdbService,
    private val metaRepository: MetaRepository,
    tmdbMetadata: TmdbMetadataService,
) {
    /**
     * Gives the original title for a TMDB id; collectMatches adds it to the search request only
     * when it is not blank.
     */
    private val originalTitle: (Long, LibraryKind) -> String? =
        { tmdbId, kind -> tmdbMetadata.originalTitle(tmdbId, kind) }
    /**
     * Fetches run in this scope rather than the caller's, so a caller that times out stops waiting
     * without cancelling a fetch that other callers share.
     */
    private val scope: CoroutineScope = AppendUtils.createScope(SupervisorJob())
    /**
     * Guards pendingIndexes, searchCache, imdbIdCache and metaCache; no block holding it calls a
     * suspend function.
     */
    private val lock = Any()
    /**
     * Keyed "addonId:libraryId"; the priority field of each entry holds the server state revision
     * it was built for.
     */
    private val pendingIndexes = LinkedHashMap<String, PendingRequest>()
    private val searchCache = LruCache<LookupKey, SearchCacheEntry>(0.75F, 16, 8, true)
    /**
     * TMDB id to IMDb id, filled only with results that start with "tt".
     */
    private val imdbIdCache = LinkedHashMap<Long, String>()
    /**
     * Title and year keyed "type:parentId", written by fetchTitleName and resolveHandle and read
     * by resolveHandle when no cached meta exists.
     */
    private val metaCache = LruCache<String, TitleName>(0.75F, 16, 9, true)

    /**
     * Each page is its own withServer call. With PAGE_SIZE 500, pages of 500, 500 and 120 items
     * stop after the third. A total of 1000 stops after two full pages.
     */
    suspend fun fetchAllPages(connection: RequestHolder, library: ServerLibrary): List<Any?> {
        val accumulated = mutableListOf<Any?>()

        // Pages are requested until a short page arrives or the reported total is reached.
        do {
            val page: PageResponse = repository.withServer(connection.addonId) { client ->
                client.libraryPage(library, accumulated)
            }

            accumulated.addAll(page.items)
        } while (page.items.size >= PAGE_SIZE &&
            page.total.let { it == null || accumulated.size < it }
        )

        return accumulated
    }

    fun titleNameOf(meta: Meta): TitleName? {
        val name = meta.name.takeIf { !it.isBlank() } ?: return null
        val year = listOfNotNull(meta.releaseInfo, meta.released)
            .firstNotNullOfOrNull { YEAR_REGEX.find(it)?.value?.toIntOrNull() }
        return TitleName(name, year)
    }

    /**
     * Returns null after 3 s or on any non-success result; a usable title is cached under the same
     * key that resolveHandle reads.
     */
    suspend fun fetchTitleName(handle: ResolverHandle): TitleName? {
        val type = handle.kind.type
        val result = withTimeoutOrNull(3_000L) {
            metaRepository.getMetaDetails(type, handle.parentId)
        }
        val meta = (result as? NetworkResult.Success<*>)?.data as? Meta ?: return null
        val titleName = titleNameOf(meta) ?: return null
        synchronized(lock) {
            metaCache["$type:${handle.parentId}"] = titleName
        }
        return titleName
    }

    suspend fun awaitLibraryIndex(
        connection: RequestHolder,
        library: ServerLibrary,
        force: Boolean,
    ): LibraryIndex {
        val cacheKey = "${connection.addonId}:${library.id}"
        val revision = repository.state.value.revision
        val timestamp = System.currentTimeMillis()

        // An entry is reused only when the call is not forced, the entry has not failed, it was
        // built at the current revision and it is younger than COLLECTION_TTL_MS. An entry made at
        // t=0 is therefore rebuilt by a call at t=600000.
        val (psr, build) = synchronized(lock) {
            var psr = pendingIndexes[cacheKey]
            if (psr != null) {
                if (force ||
                    psr.cancelled ||
                    psr.priority != revision ||
                    timestamp - psr.timestamp >= COLLECTION_TTL_MS
                ) {
                    psr = null
                }
            }

            if (psr != null) {
                psr to false
            } else {
                // Dropping entries of other revisions here keeps the map to the current revision;
                // an expired entry of the same revision is simply overwritten on the next line.
                pendingIndexes.values.removeAll { it.priority != revision }
                val newPsr = PendingRequest(revision, timestamp)
                pendingIndexes[cacheKey] = newPsr
                newPsr to true
            }
        }

        if (build) {
            // On failure the entry is marked cancelled so the next caller rebuilds it, and
            // completed exceptionally so current waiters rethrow the error from await.
            scope.launch {
                try {
                    val items = fetchAllPages(connection, library)
                    psr.result.complete(LibraryIndex(items, timestamp))
                } catch (t: Throwable) {
                    psr.cancelled = true
                    psr.result.completeExceptionally(t)
                }
            }
        }

        // A waiter gives up after 12 s with INCOMPLETE, but the fetch keeps running and later
        // callers within the TTL reuse its result.
        val er: LibraryIndex? = withTimeoutOrNull(12_000L) {
            psr.result.await() as LibraryIndex
        }
        if (er == null) {
            Log.w(
                TAG,
                "${connection.name} library ${library.name} was not indexed within 12000ms"
            )
            throw MatchException(MatchFailure.INCOMPLETE, null)
        }

        return er
    }

    /** The cached catalog search under [key], or null when none is cached. */
    fun lookup(key: LookupKey): SearchCacheEntry? = synchronized(lock) { searchCache[key] }

    /**
     * Works like awaitLibraryIndex, except that a failed search completes with null instead of an
     * exception. That null lets collectMatches fall back to the library index, and the failed
     * entry is rebuilt on the next call. Stale entries are replaced, not purged.
     */
    suspend fun searchCatalog(
        connection: RequestHolder,
        kind: LibraryKind,
        request: ResolvedRequest,
        libraries: List<ServerLibrary>,
        force: Boolean,
    ): List<String>? {
        val key = LookupKey(connection.addonId, kind, request)
        val revision = repository.state.value.revision
        val timestamp = System.currentTimeMillis()

        var build = false
        val entry = synchronized(lock) {
            var entry = searchCache[key]
            if (entry != null) {
                if (force ||
                    entry.cancelled ||
                    entry.revision != revision ||
                    timestamp - entry.timestamp >= COLLECTION_TTL_MS) {
                    entry = null
                }
            }

            if (entry != null) {
                entry
            } else {
                entry = SearchCacheEntry(revision, timestamp)
                build = true
                searchCache[key] = entry
                entry
            }
        }

        if (build) {
            scope.launch {
                try {
                    val hits = repository.withServer(connection.addonId) { client ->
                        client.search(request, libraries)
                    }
                    entry.deferred.complete(hits)
                } catch (t: Throwable) {
                    entry.cancelled = true
                    entry.deferred.complete(null)
                }
            }
        }

        // withTimeoutOrNull returns null both on timeout and for a null search result, so this
        // flag separates a timeout, which throws, from a failed search, which returns null.
        var completed = false
        val hits: List<String>? = withTimeoutOrNull(6_000L) {
            val result = entry.deferred.await()
            completed = true
            result
        }

        if (!completed) {
            throw MatchException(MatchFailure.INCOMPLETE, null)
        }
        return hits
    }

    /**
     * Movies return every match directly. Other kinds need both season and episode, and each item
     * is queried separately for that episode. The addon's release date comes only from already
     * cached meta.
     */
    suspend fun findCandidateIds(
        connection: RequestHolder,
        handle: ResolverHandle,
        force: Boolean,
    ): List<LocalMeta> {
        val matches = collectMatches(connection, handle, force)
        if (handle.kind == LibraryKind.MOVIE) {
            return matches.map { LocalMeta(connection.addonId, it) }
        }

        val srSeason = handle.season ?: return emptyList()
        val srEpisode = handle.episode ?: return emptyList()
        val videos = (metaRepository as MetaRepositoryImpl)
            .cachedMeta(handle.kind.type, handle.parentId)
            ?.videos
        val episodeReleased = videos
            ?.firstOrNull { it.season == srSeason && it.episode == srEpisode }
            ?.released

        return matches.mapNotNull { itemId ->
            val match: ServerEpisode? = repository.withServer(connection.addonId) { client ->
                client.findEpisode(itemId, srSeason, srEpisode)
            }
            // An episode whose release date differs too much from the addon's is rejected.
            var suitable = match
            // The check applies only when both dates parse. Expected 2020-01-10 against a premiere
            // of 2020-01-13 differs by 3 days and is rejected; 2020-01-12 is kept.
            if (match != null && episodeReleased != null) {
                val expected = parseReleaseDay(episodeReleased)
                val released = match.premiereDate
                if (expected != null && released != null) {
                    val actual = parseReleaseDay(released)
                    if (actual != null && abs(expected - actual) > RELEASE_DATE_TOLERANCE) {
                        suitable = null
                    }
                }
            }

            suitable?.let { LocalMeta(connection.addonId, it.itemId) }
        }
    }

    /**
     * Video ids recognised by isSrv1VideoId never give a handle. The parent id is "tt123" for
     * "tt123:1:2" and "tmdb:42" for "tmdb:42:1:2". A handle is made only when the ids give at
     * least one search key. The title comes from fresh meta, which is cached, or else from
     * metaCache.
     */
    fun resolveHandle(season: Int?, episode: Int?, type: String, videoId: String): ResolverHandle? {
        val handle = if (!StreamResolver.isSrv1VideoId(videoId)) {
            LibraryKind.fromType(type)?.let { kind ->
                val parentId = videoId.split(':')
                    .take(if (videoId.startsWith("tt")) 1 else 2)
                    .joinToString(":")
                val meta = (metaRepository as MetaRepositoryImpl).cachedMeta(type, parentId)
                val imdbId = meta?.imdbId?.takeIf { it.startsWith("tt") }
                val ids = ContentIdParser.parse(parentId).merge(ExternalIds2(imdbId))
                if (searchKeys(ids).isNotEmpty()) {
                    val cacheKey = "${kind.type}:$parentId"
                    val titleName = meta?.let { titleNameOf(it) }
                        ?.also { synchronized(lock) { metaCache[cacheKey] = it } }
                        ?: synchronized(lock) { metaCache[cacheKey] }
                    ResolverHandle(kind, parentId, ids, null, null, titleName?.name, titleName?.year)
                } else {
                    null
                }
            }
        } else {
            null
        }

        if (handle == null) return null
        if (handle.kind == LibraryKind.MOVIE) return handle

        // For "tt123:1:2" this gives [1, 2]. Explicit season and episode arguments take
        // precedence. A missing or non-numeric part with no argument returns null.
        val numbers = videoId.split(':')
            .drop(if (videoId.startsWith("tt")) 1 else 2)
            .map { it.toIntOrNull() }
            .takeIf { it.size == 2 }
        val seasonNumber = season ?: numbers?.get(0) ?: return null
        val episodeNumber = episode ?: numbers?.get(1) ?: return null
        return handle.copy(season = seasonNumber, episode = episodeNumber)
    }

    /**
     * Unknown server info counts as lacking the capability.
     */
    fun canLookupExternalIds(
        connection: RequestHolder,
        kind: LibraryKind,
    ): Boolean =
        connection.libraries(kind).isNotEmpty() &&
            repository.serverInfo(connection)
                ?.hasCapability(ServerCapability.EXTERNAL_ID_LOOKUP) == true

    suspend fun collectMatches(
        connection: RequestHolder,
        handle: ResolverHandle,
        force: Boolean,
    ): List<String> {
        val externalIds = resolveExternalIds(handle)
        val libraries = connection.libraries(handle.kind)
        val original = externalIds.tmdbId
            ?.let { originalTitle(it, handle.kind) }
            ?.takeIf { !it.isBlank() }
        val request = ResolvedRequest(externalIds, handle.title, handle.year, original)

        // Any non-null result returns at once, even an empty list.
        searchCatalog(connection, handle.kind, request, libraries, force)?.let { return it }

        // Without a known title, retry the search with the title from the addon metadata.
        if (handle.title == null) {
            val titleName = fetchTitleName(handle)
            if (titleName != null) {
                val retry = request.copy(title = titleName.name, year = titleName.year)
                searchCatalog(connection, handle.kind, retry, libraries, force)?.let { return it }
            }
        }

        // An index timeout or failure propagates instead of skipping that library; ids found in
        // several libraries appear once.
        val items = ArrayList<String>()
        for (library in libraries) {
            items.addAll(awaitLibraryIndex(connection, library, force).find(externalIds))
        }
        return items.distinct()
    }

    /**
     * A TMDB id is looked up from the IMDb id only when it is missing, within
     * EXTERNAL_ID_TIMEOUT_MS. A timeout or a non-numeric reply leaves the ids unchanged.
     */
    suspend fun resolveExternalIds(handle: ResolverHandle): ExternalIds2 {
        val ids = resolveImdbId(handle)
        val imdbId = ids.imdbId
        if (ids.tmdbId != null || imdbId == null) {
            return ids
        }

        val tmdbId = withTimeoutOrNull(EXTERNAL_ID_TIMEOUT_MS) {
            tmdbService.ensureTmdbId(imdbId, handle.kind.type)
        }
        val parsed = tmdbId?.toLongOrNull() ?: return ids
        return ids.copy(tmdbId = parsed)
    }

    /**
     * Runs only when a TMDB id is known and the IMDb id is missing. A timeout or a result not
     * starting with "tt" is not cached, so the next call asks again.
     */
    suspend fun resolveImdbId(handle: ResolverHandle): ExternalIds2 {
        val external = handle.ids
        val tmdbId = external.tmdbId
        if (external.imdbId != null || tmdbId == null) return external

        synchronized(lock) { imdbIdCache[tmdbId] }?.let {
            return external.copy(imdbId = it)
        }

        val imdbId = withTimeoutOrNull(EXTERNAL_ID_TIMEOUT_MS) {
            tmdbService.lookupImdbId(tmdbId, handle.kind)
        }
        if (imdbId?.startsWith("tt") == true) {
            synchronized(lock) { imdbIdCache[tmdbId] = imdbId }
            return external.copy(imdbId = imdbId)
        }

        return external
    }

    /** The day number (days since 1970-01-01) of a release date that starts with yyyy-MM-dd. */
    private fun parseReleaseDay(released: String): Long? =
        runCatching { java.time.LocalDate.parse(released.take(10)).toEpochDay() }.getOrNull()

    /** The lookup keys that the ids give a server search, such as "imdb:tt123" and "tmdb:42". */
    private fun searchKeys(ids: ExternalIds2): List<String> = listOfNotNull(
        ids.imdbId?.let { "imdb:$it" },
        ids.tmdbId?.let { "tmdb:$it" },
        ids.tvdbId?.let { "tvdb:$it" },
    )

    /**
     * COLLECTION_TTL_MS is ten minutes. RELEASE_DATE_TOLERANCE is in days, because it is compared
     * with epoch-day differences.
     */
    private companion object {
        const val TAG = "ServerMatcher"
        const val PAGE_SIZE = 500
        const val COLLECTION_TTL_MS = 600_000L
        const val EXTERNAL_ID_TIMEOUT_MS = 5_000L
        const val RELEASE_DATE_TOLERANCE = 2L
    }
}
