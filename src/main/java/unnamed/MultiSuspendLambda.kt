/*
 * Holds eleven unrelated suspend routines behind one callable object. Each constructor stores its
 * captured values in six untyped slots along with a case number. invoke casts those slots back to
 * the types that the chosen routine needs and then calls it. The routines sync TV channel programs
 * with watch progress, drain a channel into a handler, forward a report, migrate a discover
 * preference, load a catalog page, reset list scroll positions, fetch and cache meta, steer a
 * carousel, detect taps, resolve recommendations in parallel and look up trailers. The slot order
 * a constructor uses must match what invoke reads for that case, or the call fails with a
 * ClassCastException.
 */
package unnamed

import android.content.ContentUris
import android.util.Log
import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.geometry.Offset
import com.sysalin.tv.R
import com.sysalin.tv.data.remote.api.TmdbRecommendationResult
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchProgress
import com.sysalin.tv.domain.model.nextCatalogSkip
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.cancellation.CancellationException
import kotlin.math.abs

/**
 * Holds the captured values of several coroutine blocks; [caseId] picks
 * the block that [invoke] runs.
 */
class MultiSuspendLambda private constructor(
    private var caseId: Int,
    private var slotG: Any?,
    private var slotH: Any?,
    private var slotI: Any?,
    private var slotJ: Any?,
    private var slotK: Any?,
    private var slotL: Any?,
) {

    /**
     * Case 0 stores the sync object in slotI and the progress list in slotK, which are the two
     * slots invoke reads for reconcilePrograms.
     */
    constructor(sync: TvChannelSync, progressList: List<WatchProgress>) :
        this(0, null, null, sync, null, progressList, null)

    constructor(
        channel: Channel<*>,
        handler: ChannelItemHandler,
        firstState: MutableValueState<*>,
        secondState: MutableValueState<*>,
    ) : this(1, null, null, channel, handler, firstState, secondState)

    constructor(migrations: List<PreferenceMigration>, cleanups: ArrayList<suspend () -> Unit>) :
        this(3, null, null, null, migrations, cleanups, null)

    constructor(
        matched: List<TmdbRecommendationResult>,
        type: String,
        repo: RecommendationRepository,
        idPrefix: String,
        originalId: String,
    ) : this(9, null, type, repo, matched, idPrefix, originalId)

    /**
     * General form for the cases that read slotG (2, 5 and 6). slotG is passed fifth here but is
     * stored first by the primary constructor.
     */
    constructor(slotH: Any?, slotI: Any?, slotJ: Any?, slotK: Any?, slotG: Any?, slotL: Any?, caseId: Int) :
        this(caseId, slotG, slotH, slotI, slotJ, slotK, slotL)

    /**
     * Leaves slotG null, so it fits only cases whose invoke branch never reads slotG.
     */
    constructor(slotH: Any?, slotI: Any?, slotJ: Any?, slotK: Any?, slotL: Any?, caseId: Int) :
        this(caseId, null, slotH, slotI, slotJ, slotK, slotL)

    /**
     * Also leaves slotL null. Case 7 and the fallback branch read only slotH through slotK.
     */
    constructor(slotH: Any?, slotI: Any?, slotJ: Any?, slotK: Any?, caseId: Int) :
        this(caseId, null, slotH, slotI, slotJ, slotK, null)

    @Suppress("UNCHECKED_CAST")
    suspend operator fun invoke(arg: Any?): Any? = when (caseId) {
        0 -> reconcilePrograms(slotI as TvChannelSync, slotK as List<WatchProgress>)
        1 -> dispatchLatest(
            arg as CoroutineScope,
            slotI as Channel<*>,
            slotJ as ChannelItemHandler,
            slotK as MutableValueState<*>,
            slotL as MutableValueState<*>,
        )
        2 -> sendReport(
            slotH as EventReporter,
            slotI as String,
            slotJ as String,
            slotK as String,
            slotG as Int?,
            slotL as Throwable?,
        )
        3 -> runMigrations(
            slotJ as List<PreferenceMigration>,
            slotK as ArrayList<suspend () -> Unit>,
            arg as PreferenceSnapshot,
        )
        4 -> loadNextCatalogPage(
            slotH as CatalogViewModel,
            slotI as CatalogRow,
            slotJ as String,
            slotK as String,
            slotL as String,
        )
        5 -> resetScrollPositions(
            slotH as Meta,
            slotI as ListScrollState,
            slotJ as ListScrollState,
            slotK as ListScrollState,
            slotG as ListScrollState,
            slotL as MutableValueState<String?>,
        )
        6 -> fetchMetaWithFallback(
            slotH as MetaRepository,
            slotI as String,
            slotJ as String,
            slotK as Addon,
            slotG as String,
            slotL as String,
        )
        7 -> advanceCarouselIndex(
            slotH as ReadableState<*>,
            slotI as CarouselRow,
            slotJ as ReadableState<*>,
            slotK as ListScrollState,
        )
        8 -> detectTaps(
            arg as CoroutineScope,
            slotH as PointerScope,
            slotI as Function1<*, *>?,
            slotJ as Function1<*, *>?,
            slotK as Function3<*, *, *, *>?,
            slotL as Function1<*, *>?,
        )
        9 -> awaitRecommendationResults(
            slotJ as List<TmdbRecommendationResult>,
            slotH as String,
            slotI as RecommendationRepository,
            slotK as String,
            slotL as String,
            arg as CoroutineScope,
        )
        else -> findYouTubeTrailer(
            slotH as TrailerService,
            slotI as String,
            slotJ as String,
            slotK as String,
        )
    }

    // Brings the TV channel's programs in line with the current watch progress:
    // stale programs are deleted, changed ones updated and new ones inserted.
    private suspend fun reconcilePrograms(sync: TvChannelSync, progressList: List<WatchProgress>) {
        // Returns before any content-provider work when the sync reports no support.
        if (!sync.isSupported()) return
        // Any exception thrown while reconciling is only logged by onFailure, so the caller never
        // sees a failure.
        runCatching {
            // The channel lookup runs on the IO dispatcher. If it finds no channel id, nothing is
            // deleted, updated or inserted.
            val channelId = withContext(Dispatchers.IO) { sync.findChannelId() }
            if (channelId != null) {
                val existing = sync.queryExistingPrograms(channelId)
                val cache = sync.programCache
                val context = sync.context
                val wantedKeys = progressList.map { sync.programKey(it) }.toSet()
                // existing maps each program key to every row id stored under it. A key missing
                // from the current progress list loses all its rows and its cache entry.
                for ((key, rowIds) in existing) {
                    if (key !in wantedKeys) {
                        for (rowId in rowIds) {
                            context.contentResolver.delete(
                                ContentUris.withAppendedId(TvProgramContract.CONTENT_URI, rowId),
                                null,
                                null,
                            )
                            Log.d("TvChannelSync", "Removed program key=$key rowId=$rowId")
                        }
                        cache.remove(key)
                    }
                }
                progressList.forEachIndexed { index, progress ->
                    val key = sync.programKey(progress)
                    val existingRowIds = existing[key]
                    val (imageUrl, _) = when {
                        !progress.backdrop.isNullOrBlank() -> progress.backdrop to 0
                        !progress.poster.isNullOrBlank() -> progress.poster to 4
                        else -> null to null
                    }
                    // An explicit position wins. Otherwise the position comes from the percentage,
                    // so with position 0, progressPercent 50 and duration 120000 the result is
                    // 60000. With no percentage either, it is 0.
                    val positionMs = if (progress.position > 0L) {
                        progress.position
                    } else {
                        progress.progressPercent?.let { (it / 100.0f * progress.duration).toLong() } ?: 0L
                    }
                    val snapshot = ChannelProgramSnapshot(
                        progress.name,
                        positionMs.toInt(),
                        progress.duration.toInt(),
                        imageUrl,
                        progress.logo,
                        index,
                        progress.season,
                        progress.episode,
                        progress.lastWatched,
                    )
                    // The cache holds the last snapshot written for each key. If all other fields
                    // match, a cached position of 10000 against a new 11500 differs by 1500 and is
                    // skipped, while 12000 differs by 2000 and is rewritten. A key with no stored
                    // rows is always written.
                    val cached = cache[key]
                    // Small position changes alone do not justify rewriting the program.
                    if (!existingRowIds.isNullOrEmpty() && cached != null &&
                        cached.name == snapshot.name &&
                        cached.duration == snapshot.duration &&
                        cached.imageUrl == snapshot.imageUrl &&
                        cached.index == snapshot.index &&
                        cached.logo == snapshot.logo &&
                        cached.season == snapshot.season &&
                        cached.episode == snapshot.episode &&
                        abs((cached.position ?: 0) - (snapshot.position ?: 0)) < 2000
                    ) {
                        return@forEachIndexed
                    }
                    val values = sync.buildProgramValues(progress, channelId, index, key)
                    if (!existingRowIds.isNullOrEmpty()) {
                        // The first row id is kept and updated, and every further row under the
                        // same key is deleted, so each key ends up with one row.
                        val rowId = existingRowIds.first()
                        context.contentResolver.update(
                            ContentUris.withAppendedId(TvProgramContract.CONTENT_URI, rowId),
                            values,
                            null,
                            null,
                        )
                        if (existingRowIds.size > 1) {
                            for (duplicateId in existingRowIds.drop(1)) {
                                context.contentResolver.delete(
                                    ContentUris.withAppendedId(TvProgramContract.CONTENT_URI, duplicateId),
                                    null,
                                    null,
                                )
                                Log.d("TvChannelSync", "Removed duplicate program key=$key rowId=$duplicateId")
                            }
                        }
                    } else {
                        // A key with no stored row gets a fresh insert built from the same values
                        // an update would use.
                        context.contentResolver.insert(TvProgramContract.CONTENT_URI, values)
                    }
                    // The snapshot is cached only after the provider call returns. A throwing
                    // write aborts the loop first, which leaves the old snapshot in place for the
                    // next pass.
                    cache[key] = snapshot
                    val action = if (!existingRowIds.isNullOrEmpty()) "Updated" else "Inserted"
                    // Position and duration are read back from the written values so the log shows
                    // what the provider actually received.
                    val position = values.getAsInteger("last_playback_position_millis")
                    val duration = values.getAsInteger("duration_millis")
                    val percent = progress.progressPercent
                    Log.d("TvChannelSync", "$action program key=$key pos=$position dur=$duration pct=$percent")
                }
            }
        }.onFailure { Log.w("TvChannelSync", "reconcile failed", it) }
    }

    // Skips to the newest queued item so only the latest value gets handled.
    private suspend fun dispatchLatest(
        scope: CoroutineScope,
        channel: Channel<*>,
        handler: ChannelItemHandler,
        firstState: MutableValueState<*>,
        secondState: MutableValueState<*>,
    ) {
        // The loop suspends until an item arrives and ends when the channel is closed. If another
        // item is already queued, tryReceive takes it and the item just received is dropped. Each
        // handler call is launched without waiting, so calls can overlap.
        for (item in channel) {
            val latest = channel.tryReceive().getOrNull() ?: item
            scope.launch { handler.handle(latest, firstState, secondState) }
        }
    }

    private suspend fun sendReport(
        reporter: EventReporter,
        tag: String,
        message: String,
        detail: String,
        code: Int?,
        error: Throwable?,
    ) {
        // Forwards every captured value unchanged, including a null code or error.
        reporter.report(tag, message, detail, code, error)
    }

    // Replaces the legacy discover flag with a stored DiscoverLocation name.
    private suspend fun runMigrations(
        migrations: List<PreferenceMigration>,
        cleanups: ArrayList<suspend () -> Unit>,
        initialData: PreferenceSnapshot,
    ): PreferenceSnapshot {
        var current = initialData
        // Each migration is checked against the same legacy key, so once the first one removes
        // that key, later ones find nothing to do.
        for (migration in migrations) {
            // The snapshot is cast before the check. A snapshot of any other type throws here.
            val shouldMigrate = (current as MutablePreferenceSnapshot).asMap()
                .containsKey(DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED)
            if (shouldMigrate) {
                // A cleanup is queued for every migration that changes data, and the caller is
                // expected to run it afterwards.
                cleanups.add { migration.cleanUp() }
                val prefs = current.toMutablePreferences()
                val legacyEnabled = prefs[DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED] as Boolean?
                if (legacyEnabled != null && prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION] == null) {
                    val storedName = prefs[DiscoverPreferenceKeys.LEGACY_DISCOVER_LOCATION] as String?
                    val stored = storedName?.let { name ->
                        runCatching { DiscoverLocation.valueOf(name) }.getOrNull()
                            ?.takeIf { it != DiscoverLocation.OFF }
                    }
                    // With the flag true and a stored name that parses to a location other than
                    // OFF, that stored location is kept. A false flag, a missing or unparseable
                    // name, or OFF falls back to the mapping from the flag alone.
                    val location = if (legacyEnabled && stored != null) {
                        stored
                    } else {
                        DiscoverLocation.fromLegacySearchDiscoverEnabled(legacyEnabled)
                    }
                    prefs[DiscoverPreferenceKeys.DISCOVER_LOCATION] = location.name
                }
                // Removing the flag in every case means a second run finds no legacy key and
                // leaves the data untouched.
                prefs.remove(DiscoverPreferenceKeys.LEGACY_DISCOVER_ENABLED)
                current = prefs.toPreferences()
            }
        }
        return current
    }

    private suspend fun loadNextCatalogPage(
        viewModel: CatalogViewModel,
        row: CatalogRow,
        catalogId: String,
        addonId: String,
        rowKey: String,
    ) {
        // If the addon is no longer installed, the page request is silently skipped.
        val addon = viewModel.installedAddons.firstOrNull { it.id == addonId } ?: return
        // The skip value for the next page is derived from the row, and the row's skip step and
        // skip support are passed along so the repository can page.
        val nextSkip = row.nextCatalogSkip()
        // collect suspends until the flow completes, and every emitted result, not just the last,
        // is handed to the view model under rowKey.
        viewModel.catalogRepository.getCatalog(
            addon.baseUrl,
            addon.id,
            addon.displayName,
            catalogId,
            row.catalogName,
            row.apiType,
            nextSkip,
            row.skipStep,
            supportsSkip = row.supportsSkip,
        ).collect { result -> viewModel.onCatalogPageLoaded(rowKey, result) }
    }

    // Scrolls every list back to the top once a different meta is shown.
    private suspend fun resetScrollPositions(
        meta: Meta,
        first: ListScrollState,
        second: ListScrollState,
        third: ListScrollState,
        fourth: ListScrollState,
        lastMetaId: MutableValueState<String?>,
    ) {
        // The meta id is recorded before scrolling, so a repeated call for the same meta returns
        // at once even if an earlier scroll was interrupted.
        if (lastMetaId.value == meta.id) return
        lastMetaId.value = meta.id
        // A list that is already at item 0 with offset 0 is left alone, so no scroll is issued.
        if (first.firstVisibleItemIndex != 0 || first.firstVisibleItemScrollOffset != 0) {
            first.scrollToItem(0, 0)
        }
        if (second.firstVisibleItemIndex != 0 || second.firstVisibleItemScrollOffset != 0) {
            second.scrollToItem(0, 0)
        }
        if (third.firstVisibleItemIndex != 0 || third.firstVisibleItemScrollOffset != 0) {
            third.scrollToItem(0, 0)
        }
        if (fourth.firstVisibleItemIndex != 0 || fourth.firstVisibleItemScrollOffset != 0) {
            fourth.scrollToItem(0, 0)
        }
    }

    // Loads meta from the addon and caches it; the in-flight entry is always released.
    private suspend fun fetchMetaWithFallback(
        repository: MetaRepository,
        metaId: String,
        requestKey: String,
        addon: Addon,
        type: String,
        itemId: String,
    ): Meta? {
        // The caller is expected to have registered requestKey as in flight. The finally block
        // releases it whatever the outcome.
        val inFlight = repository.inFlightRequests
        try {
            val response = repository.api.getMeta(metaId)
            // An unsuccessful response or a missing meta body yields null without writing to
            // either cache.
            if (!response.isSuccessful) return null
            val dto = response.body()?.meta ?: return null
            val meta = repository.toMeta(dto, type, itemId, addon.baseUrl)
            val ttl = repository.cacheTtlMillis(response.headers()["Cache-Control"])
            // The expiry is the current time plus the TTL taken from the Cache-Control header, and
            // the same entry is stored under both the request key and the addon cache key.
            val entry = CachedMeta(meta, System.currentTimeMillis() + ttl)
            repository.metaCache[requestKey] = entry
            repository.addonMetaCache[MetaRepository.cacheKey(addon.baseUrl, type, itemId)] = entry
            return meta
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            Log.w("MetaRepository", "Primary meta fetch failed for $metaId: ${e.message}")
            return null
        } finally {
            inFlight.remove(requestKey)
        }
    }

    // Scrolls the carousel to the remembered index while its row has focus.
    private suspend fun advanceCarouselIndex(
        focusedRowId: ReadableState<*>,
        row: CarouselRow,
        targetIndex: ReadableState<*>,
        listState: ListScrollState,
    ) {
        if (focusedRowId.value != row.id) return
        // A missing index counts as 0. With 5 items, a target of 7 becomes 4. With no items, the
        // upper bound is raised to 0, so the target is 0.
        val target = ((targetIndex.value as Int?) ?: 0)
            .coerceIn(0, (row.content.items.size - 1).coerceAtLeast(0))
        // No scroll is started while the list is already scrolling, which avoids fighting a
        // running animation.
        if (listState.isScrollInProgress) return
        // A failed scroll is ignored. The next call for this row tries again.
        runCatching { listState.scrollToItem(target, 0) }
    }

    /**
     * Null callbacks stay null except onPress, which detectTapGestures requires, so it is replaced
     * by an empty block.
     */
    private suspend fun detectTaps(
        scope: CoroutineScope,
        pointerScope: PointerScope,
        onDoubleTap: Function1<*, *>?,
        onLongPress: Function1<*, *>?,
        onPress: Function3<*, *, *, *>?,
        onTap: Function1<*, *>?,
    ) {
        // The body of Compose's detectTapGestures.
        pointerScope.detectTapGestures(
            onDoubleTap as ((Offset) -> Unit)?,
            onLongPress as ((Offset) -> Unit)?,
            (onPress as (suspend PressGestureScope.(Offset) -> Unit)?) ?: {},
            onTap as ((Offset) -> Unit)?,
        )
    }

    /**
     * Every match is resolved concurrently in the given scope. awaitAll keeps the input order and
     * fails if any resolution throws, and results that resolve to null are dropped.
     */
    private suspend fun awaitRecommendationResults(
        matched: List<TmdbRecommendationResult>,
        type: String,
        repo: RecommendationRepository,
        idPrefix: String,
        originalId: String,
        scope: CoroutineScope,
    ) = matched.map { result ->
        scope.async { repo.resolveRecommendation(result, type, idPrefix, originalId) }
    }.awaitAll().filterNotNull()

    // Resolves a YouTube trailer, reusing cached or in-flight results per video and quality.
    private suspend fun findYouTubeTrailer(
        service: TrailerService,
        videoUrl: String,
        title: String,
        year: String,
    ): Any? {
        try {
            val quality = service.qualityProvider()
            val videoId = service.extractVideoId(videoUrl)
            // A null or blank video id skips the cache entirely.
            val usableId = if (videoId != null && !videoId.isBlank()) videoId else null
            if (usableId != null) {
                // The cache key joins the id and the quality with a pipe, so the same video at
                // another quality is cached separately.
                val cacheKey = "$usableId|$quality"
                val cached = service.getCachedTrailer(cacheKey)
                if (cached != null) {
                    // The log shows only the masked id.
                    Log.d("TrailerService", "YouTube cache hit for key=${service.maskKey(usableId)}")
                    return cached
                }
                // loadOnce is keyed like the cache, so concurrent requests for the same key share
                // one resolution.
                return service.loadOnce(cacheKey) {
                    service.resolveTrailer(videoUrl, cacheKey, quality, title, year)
                } as TrailerSource?
            }
            // Without a usable id, resolution runs with a null cache key, so its result is neither
            // looked up nor shared.
            return service.resolveTrailer(videoUrl, null, quality, title, year)
        } catch (c: CancellationException) {
            throw c
        } catch (e: Exception) {
            Log.e("TrailerService", "Error getting trailer from YouTube: ${e.message}", e)
            return null
        }
    }
}
