/*
 * Loads pieces of a detail screen and merges them into view-model state. Ratings come through a
 * cache whose in-flight entry is always released. The related-titles list comes from Trakt or
 * TMDB, is optionally stripped of unreleased items and is written only if the screen still shows
 * the same title. Addon streams are enriched in small chunks on a background dispatcher and merged
 * by key, repeating until every addon seen in state has been handled. A trigger counter gates
 * resetting seven states and the holder.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.domain.model.AddonStreams
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MDBListRatingsResult
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.Stream
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import java.time.LocalDate

/**
 * The seven states, target, holder and trigger count are read only by runEffect; the loaders take
 * their inputs as parameters.
 */
class MetaDetailsLoadContinuation(
    private val triggerCount: Int,
    private val target: EffectTarget,
    private val stateA: MutableState2<Any?>,
    private val stateB: MutableState2<Any?>,
    private val stateC: MutableState2<Any?>,
    private val stateD: MutableState2<Any?>,
    private val stateE: MutableState2<Any?>,
    private val stateF: MutableState2<Any?>,
    private val stateG: MutableState2<Any?>,
    private val holder: StateValueHolder,
) {

    // Fetches IMDb ratings, caches them for 30 minutes and always clears the in-flight entry.
    suspend fun loadRatings(
        ratingsCache: MDBListRatingsCache,
        id: String,
        mediaType: String,
        extraId: String,
        cacheKey: String,
    ): MDBListRatingsResult {
        // The finally block removes the in-flight entry whether the fetch returns, throws or is
        // cancelled; the cache is written only on success.
        try {
            val result = coroutineScope {
                ratingsCache.fetchRatings(id, listOf(RatingSource.IMDB), mediaType, extraId)
            }
            ratingsCache.cache[cacheKey] = CachedRatings(result, System.currentTimeMillis() + 1800000L)
            return result
        } finally {
            ratingsCache.inFlightMutex.withLock {
                ratingsCache.inFlight.remove(cacheKey)
            }
        }
    }

    suspend fun loadRelated(
        meta: Meta,
        viewModel: MetaDetailsViewModel,
    ) {
        val uiState = viewModel.mutableUiState
        // Trakt is chosen only when it is enabled and the preference is not TMDB. Movie, series
        // and TV types qualify directly, and any other type qualifies only by its apiType string.
        val useTrakt = if (!viewModel.traktMoreLikeThisEnabled ||
            viewModel.moreLikeThisPreference == MoreLikeThisPreference.TMDB
        ) {
            false
        } else {
            when (meta.type) {
                ContentType.MOVIE, ContentType.SERIES, ContentType.TV -> true
                else -> listOf("movie", "series", "tv", "show").contains(meta.apiType)
            }
        }

        val source = if (useTrakt) {
            MoreLikeThisSource.TRAKT
        } else {
            val settings = viewModel.tmdbSettingsStore.settings.first()
            // With TMDB off or its related-titles option off, the list is cleared and the method
            // returns without a source.
            if (!(settings.enabled && settings.useMoreLikeThis)) {
                uiState.update { it.copy(moreLikeThis = emptyList(), moreLikeThisSource = null) }
                return
            }
            MoreLikeThisSource.TMDB
        }

        var items: List<MetaPreview> = when (source) {
            MoreLikeThisSource.TMDB -> {
                val settings = viewModel.tmdbSettingsStore.settings.first()
                val contentType = viewModel.resolveContentType(meta)
                val apiType = contentType.toApiString()
                // If the meta's own id does not resolve, the view model's item id and type are
                // tried before giving up.
                val tmdbId = viewModel.tmdbIdResolver.resolveTmdbId(meta.id, apiType, meta.imdbId)
                    ?: viewModel.tmdbIdResolver.resolveTmdbId(viewModel.itemId, viewModel.itemType, meta.imdbId)
                if (tmdbId.isNullOrBlank()) {
                    uiState.update { it.copy(moreLikeThis = emptyList(), moreLikeThisSource = null) }
                    return
                }
                runCatching {
                    viewModel.tmdbService.getMoreLikeThis(tmdbId, contentType, settings.language)
                }.getOrElse { throwable ->
                    if (throwable is CancellationException) throw throwable
                    Log.w(
                        "MetaDetailsViewModel",
                        "Failed to load More like this for " + meta.id + ": " + throwable.message
                    )
                    emptyList()
                }
            }
            MoreLikeThisSource.TRAKT -> runCatching {
                viewModel.traktService.getRelatedTitles(meta, viewModel.itemId, viewModel.itemType)
            }.getOrElse { throwable ->
                if (throwable is CancellationException) throw throwable
                Log.w(
                    "MetaDetailsViewModel",
                    "Failed to load Trakt related titles for " + meta.id + ": " + throwable.message
                )
                emptyList()
            }
        }

        if (viewModel.hideUnreleasedContent) {
            val today = LocalDate.now()
            items = items.filterNot { preview -> isUnreleased(preview, today) }
        }

        uiState.update { state ->
            val current = state.meta
            // A result is applied only if no meta is loaded or the loaded meta has the same id, so
            // a slow response for an earlier title cannot overwrite a newer one.
            if (current == null || current.id == meta.id) {
                state.copy(
                    moreLikeThis = items,
                    moreLikeThisSource = if (items.isNotEmpty()) source else null
                )
            } else {
                state
            }
        }
    }

    // Enriches streams in batches of five and merges each batch back into the UI state.
    suspend fun loadAddonStreams(
        scope: CoroutineScope,
        pending: ArrayList<AddonStreams>,
        viewModel: DetailViewModel,
    ) {
        val streamsState = viewModel.streamsState
        var remaining: List<AddonStreams> = pending
        // Each pass marks its addons as loaded, then re-reads state, so addons that arrived during
        // enrichment are handled on a later pass.
        while (remaining.isNotEmpty()) {
            val allStreams = ArrayList<Stream>()
            for (addon in remaining) {
                allStreams.addAll(addon.streams)
            }
            // Twelve streams give batches of 5, 5 and 2, and each batch is merged before the next
            // is enriched.
            for (batch in allStreams.chunked(5)) {
                // Cancellation is checked before enriching and again before merging, so a
                // cancelled scope never writes a partial batch.
                scope.ensureActive()
                // The batch is wrapped in a nameless group because the enricher works on groups.
                val batchGroup = AddonStreams("", null, batch)
                val enriched = withContext(Dispatchers.Default) {
                    viewModel.streamEnricher.enrichStreams(listOf(batchGroup))
                }
                // If the enricher returns no group, the unenriched batch is merged unchanged.
                val updated = enriched.firstOrNull()?.streams ?: batch
                scope.ensureActive()
                // Streams are matched by key, and when two streams in a batch share a key the
                // later one wins.
                val byKey = updated.associateBy { streamKey(it) }
                streamsState.update { state ->
                    val addons = state.addonStreams.map { addon ->
                        addon.copy(streams = addon.streams.map { stream -> byKey[streamKey(stream)] ?: stream })
                    }
                    val flattened = ArrayList<Stream>()
                    for (addon in addons) {
                        flattened.addAll(addon.streams)
                    }
                    val filter = state.selectedAddon
                    var visible: List<Stream> =
                        if (filter == null) flattened else flattened.filter { it.addonName == filter }
                    viewModel.filteredStreams = visible
                    // The shown count keeps its current size but is raised to at least min(100,
                    // total) and capped at total. For example, 40 shown of 250 becomes 100, and
                    // 300 shown of 250 becomes 250.
                    val visibleCount = state.visibleStreams.size
                        .coerceAtMost(visible.size)
                        .coerceAtLeast(100.coerceAtMost(visible.size))
                    if (visibleCount < visible.size) {
                        visible = visible.subList(0, visibleCount)
                    }
                    val next = state.copy(
                        addonStreams = addons,
                        allStreams = flattened,
                        visibleStreams = visible
                    )
                    // The previous instance is returned when nothing changed.
                    if (next == state) state else next
                }
            }
            viewModel.loadedAddonNames = viewModel.loadedAddonNames + remaining.map { it.addonName }.toSet()
            remaining = streamsState.value.addonStreams.filter { addon ->
                !viewModel.loadedAddonNames.contains(addon.addonName)
            }
        }
    }

    suspend fun runEffect() {
        // Nothing happens unless the trigger count is positive; otherwise all seven states are
        // reset and the holder is set to 1.
        if (triggerCount > 0) {
            resetStates(
                target,
                stateA,
                stateB,
                stateC,
                stateD,
                stateE,
                stateF,
                stateG,
            )
            updateHolderValue(1, holder)
        }
    }
}
