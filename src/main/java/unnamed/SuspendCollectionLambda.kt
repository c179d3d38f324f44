/*
 * Packs seven suspend blocks into one callable type: each public constructor stores its arguments
 * in an array with a kind number, and invoke casts them back in the same order and runs the
 * matching private method. The blocks load a collection source and record it or an error in list
 * state, toggle a poster's library entry and refresh its flags, merge TMDB and MDBList data into a
 * preview, restore carousel focus or scroll to a selected provider, and fetch TMDB collection
 * data. Only enrichMetaPreview uses the scope passed to invoke, and loadLocalizedTitles shares a
 * title cache and a pending-request map on the service.
 */
package unnamed

import com.sysalin.tv.data.remote.api.TmdbCollectionPart
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.TmdbCollectionMediaType
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TmdbSettings
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext

/**
 * The kind number picks the branch in invoke and captured holds that constructor's arguments by
 * position, so each constructor's array order must match the casts in invoke.
 */
class SuspendCollectionLambda private constructor(
    private val kind: Int,
    private val captured: Array<out Any?>
) : suspend (CoroutineScope) -> Any? {

    constructor(
        listState: ListState,
        sourceType: TmdbCollectionSourceType,
        collectionState: CollectionSourceState,
        position: Int?,
        mediaType: TmdbCollectionMediaType,
        sourceName: String
    ) : this(0, arrayOf(listState, sourceType, collectionState, position, mediaType, sourceName))

    constructor(
        viewModel: HomeCatalogViewModel,
        preview: MetaPreview,
        type: String,
        posterKey: String
    ) : this(1, arrayOf(viewModel, preview, type, posterKey))

    constructor(
        mdbListSettings: MDBListSettings?,
        preview: MetaPreview,
        tmdbSettings: TmdbSettings,
        enricher: PreviewEnricher
    ) : this(2, arrayOf(mdbListSettings, preview, tmdbSettings, enricher))

    constructor(
        targetKey: String?,
        carouselState: CarouselState2,
        itemCount: ObservableValue<Int>,
        restoreBlocked: ObservableValue<Boolean>,
        focusSuppressed: ObservableValue<Boolean>,
        focusHandle: FocusHandle
    ) : this(3, arrayOf(targetKey, carouselState, itemCount, restoreBlocked, focusSuppressed, focusHandle))

    constructor(
        providers: ProviderPairList,
        layout: ItemCountSource,
        activeKey: ObservableValue<String?>,
        selectedKey: ObservableValue<String?>,
        carouselState: CarouselState2
    ) : this(4, arrayOf(providers, layout, activeKey, selectedKey, carouselState))

    constructor(
        service: TmdbMetadataService,
        language: String,
        tmdbId: String,
        items: List<String>
    ) : this(5, arrayOf(service, language, tmdbId, items))

    /**
     * Kind 6 has no branch of its own; invoke reaches it through else.
     */
    constructor(
        part: TmdbCollectionPart,
        localizedTitles: LinkedHashMap<Int, String>,
        language: String,
        service: TmdbMetadataService,
        imageLanguages: String
    ) : this(6, arrayOf(part, localizedTitles, language, service, imageLanguages))

    companion object {
        private const val TAG = "HomeViewModel"
    }

    // Each kind runs the block whose values were captured by the matching constructor.
    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
        // The casts run only when invoke is called, so a mismatch between a constructor's array
        // and these casts fails at call time, not at construction.
        0 -> loadCollectionSource(
            captured[0] as ListState,
            captured[1] as TmdbCollectionSourceType,
            captured[2] as CollectionSourceState,
            captured[3] as Int?,
            captured[4] as TmdbCollectionMediaType,
            captured[5] as String
        )
        1 -> togglePosterLibrary(
            captured[0] as HomeCatalogViewModel,
            captured[1] as MetaPreview,
            captured[2] as String,
            captured[3] as String
        )
        // Only this branch receives the scope, because it starts its two lookups as child
        // coroutines of it.
        2 -> enrichMetaPreview(
            scope,
            captured[0] as MDBListSettings?,
            captured[1] as MetaPreview,
            captured[2] as TmdbSettings,
            captured[3] as PreviewEnricher
        )
        3 -> restoreInitialFocus(
            captured[0] as String?,
            captured[1] as CarouselState2,
            captured[2] as ObservableValue<Int>,
            captured[3] as ObservableValue<Boolean>,
            captured[4] as ObservableValue<Boolean>,
            captured[5] as FocusHandle
        )
        4 -> selectPendingProvider(
            captured[0] as ProviderPairList,
            captured[1] as ItemCountSource,
            captured[2] as ObservableValue<String?>,
            captured[3] as ObservableValue<String?>,
            captured[4] as CarouselState2
        )
        5 -> loadLocalizedTitles(
            captured[0] as TmdbMetadataService,
            captured[1] as String,
            captured[2] as String,
            captured[3] as List<String>
        )
        else -> fetchCollectionParts(
            captured[0] as TmdbCollectionPart,
            captured[1] as LinkedHashMap<Int, String>,
            captured[2] as String,
            captured[3] as TmdbMetadataService,
            captured[4] as String
        )
    }

    private suspend fun loadCollectionSource(
        listState: ListState,
        sourceType: TmdbCollectionSourceType,
        collectionState: CollectionSourceState,
        position: Int?,
        mediaType: TmdbCollectionMediaType,
        sourceName: String
    ) {
        // The two branches differ only in the last task argument; a null position throws inside
        // runCatching, so it is reported like any fetch failure.
        val result = runCatching {
            if (sourceType == TmdbCollectionSourceType.LIST) {
                withContext(Dispatchers.IO, FetchCollectionSourceTask(listState.tmdbService, position!!, null, 1))
            } else {
                withContext(Dispatchers.IO, FetchCollectionSourceTask(listState.tmdbService, position!!, null, 0))
            }
        }

        // Cancellation is rethrown so it is not turned into an error message; any other failure
        // stores the exception message, or a fallback string from listState when that is null, and
        // no source is added.
        if (result.isFailure) {
            (result.exceptionOrNull() as? CancellationException)?.let { throw it }
            listState.uiState.update { state ->
                val message = result.exceptionOrNull()?.message ?: listState.getString(2131821231)
                state.copy(errorMessage = message)
            }
            return
        }

        // Reached only on success; the fetched result may still be null, which
        // finishCollectionSource handles by falling back.
        finishCollectionSource(
            listState,
            sourceType,
            collectionState,
            position,
            mediaType,
            sourceName,
            result.getOrNull()
        )
    }

    private fun finishCollectionSource(
        listState: ListState,
        sourceType: TmdbCollectionSourceType,
        collectionState: CollectionSourceState,
        position: Int?,
        mediaType: TmdbCollectionMediaType,
        sourceName: String,
        result: TmdbCollectionSourceResult?
    ) {
        // The title falls back twice: a blank title such as "  " uses the fetched name, and with
        // no result it uses sourceName.
        var term = collectionState.title
        if (term.isBlank()) {
            term = result?.name ?: sourceName
        }

        val source = TmdbCollectionSource(
            sourceType,
            term,
            position,
            mediaType,
            collectionState.sortBy,
            collectionState.filters,
        )

        // The image path is null when nothing was fetched, and the new source is passed as a
        // one-element list.
        listState.addSources(result?.imagePath, listOf(source))
    }

    private suspend fun togglePosterLibrary(
        viewModel: HomeCatalogViewModel,
        preview: MetaPreview,
        type: String,
        posterKey: String
    ) {
        val libRepo = viewModel.libraryRepository
        // A failed toggle is only logged; the membership refresh below still runs.
        runCatching {
            libRepo.toggleEntry(LibraryEntryMapper.toLibraryEntryInput(preview, type))
        }.onFailure { e ->
            LogHelper.log("Failed to toggle poster library for ", preview.id, ": ", e.message, TAG)
        }

        runCatching {
            // The cast and the first() read also sit inside runCatching, so any failure there
            // leaves posterLibraryMembership unchanged without a log entry.
            val inLibrary = (libRepo as LibraryRepositoryImpl)
                .observeIsInLibrary(preview.id, preview.apiType)
                .first()
            viewModel.uiState.update {
                // Adding the pair replaces any earlier entry for the same posterKey.
                it.copy(posterLibraryMembership = it.posterLibraryMembership + (posterKey to inLibrary))
            }
        }

        // Runs after both steps whatever their outcome, so the key always leaves the pending set.
        viewModel.uiState.update {
            it.copy(pendingPosterLibraryKeys = it.pendingPosterLibraryKeys - posterKey)
        }
    }

    private suspend fun enrichMetaPreview(
        scope: CoroutineScope,
        folder: MDBListSettings?,
        item: MetaPreview,
        title: TmdbSettings,
        enricher: PreviewEnricher
    ): MetaPreview {
        // Both lookups start before either is awaited, so they run concurrently; the MDBList one
        // starts only when settings are given.
        val tmdbDeferred = scope.async(block = TmdbEnrichmentBlock(enricher, item, title, null, 11))
        val mdbDeferred = if (folder != null) {
            scope.async(block = MdbListRatingsBlock(1, enricher, item, null))
        } else {
            null
        }
        val enrichment = tmdbDeferred.await()
        val rawRatings = mdbDeferred?.await()

        var enriched = item
        // MDBList data is applied first, and the IMDb rating falls back to the preview's own value
        // when MDBList has none.
        if (rawRatings != null && folder != null) {
            enriched = enriched.copy(
                imdbRating = rawRatings.ratings.imdb?.toFloat() ?: enriched.imdbRating,
                mdbListRatings = rawRatings.ratings,
                ratingOrder = folder.ratingOrder,
            )
        }

        // With no TMDB result, the preview carries at most the MDBList changes.
        val e = enrichment ?: return enriched
        // Each flag below gates its own group of fields, and inside a group every missing TMDB
        // value keeps the current one; an empty genre list keeps the old genres.
        if (title.useArtwork) {
            enriched = enriched.copy(
                background = e.background ?: enriched.background,
                logo = e.logo ?: enriched.logo,
                poster = e.poster ?: enriched.poster,
            )
        }

        if (title.useBasicInfo) {
            enriched = enriched.copy(
                name = e.name ?: enriched.name,
                description = e.description ?: enriched.description,
                genres = e.genres.ifEmpty { enriched.genres },
                imdbRating = enriched.imdbRating,
            )
        }

        if (title.useDetails) {
            // Runtime becomes text and countries are joined, so a runtime of 120 gives "120" and
            // countries US and GB give "US, GB".
            enriched = enriched.copy(
                runtime = e.runtime?.toString() ?: enriched.runtime,
                status = e.status ?: enriched.status,
                ageRating = e.ageRating ?: enriched.ageRating,
                country = e.countries?.joinToString(", ") ?: enriched.country,
                language = e.language ?: enriched.language,
            )
        }

        return enriched
    }

    private suspend fun restoreInitialFocus(
        targetKey: String?,
        carouselState: CarouselState2,
        itemCount: ObservableValue<Int>,
        restoreBlocked: ObservableValue<Boolean>,
        focusSuppressed: ObservableValue<Boolean>,
        focusHandle: FocusHandle
    ) {
        // No restore happens for an empty carousel, a missing target key, or while restoring is
        // blocked.
        if (itemCount.value <= 0 || targetKey == null || restoreBlocked.value) return

        // The carousel is scrolled to its start before waiting, so the layout check below sees it
        // from the first item.
        carouselState.scrollToItem(0, 0)
        // Wait until the carousel reports the expected layout, then for the next frame.
        SnapshotFlows.snapshotFlowOf(CarouselStateProbe(carouselState, 10))
            .first(FirstItemPredicate(2, 3, null))
        FrameClocks.frameClockOf(coroutineContext).awaitFrame(FrameCallbackBlock(6))

        // The suppression flag is read only after the waits, so a change made meanwhile still
        // prevents focus; a failed focus request is ignored.
        if (!focusSuppressed.value) {
            runCatching {
                focusHandle.requestFocus()
            }
        }
    }

    private suspend fun selectPendingProvider(
        pairs: ProviderPairList,
        layout: ItemCountSource,
        activeKey: ObservableValue<String?>,
        selectedKey: ObservableValue<String?>,
        carouselState: CarouselState2
    ) {
        // Scrolling needs a laid-out carousel, an active key and a selected key; otherwise nothing
        // happens.
        if (layout.itemCount() <= 0 || activeKey.value == null) return
        val value = selectedKey.value ?: return

        var idx = -1
        // Each pair maps to "firstId_secondId", so ids a and b match the selected key "a_b"; the
        // idx check keeps the first match when several pairs share a key.
        pairs.pairs.forEachIndexed { current, pair ->
            if (idx < 0 && "${pair.first.id}_${pair.second.id}" == value) {
                idx = current
            }
        }

        // A selected key with no matching pair leaves the carousel where it is.
        if (idx < 0) return

        runCatching {
            carouselState.scrollToItem(idx, 0)
        }
    }

    private suspend fun loadLocalizedTitles(
        service: TmdbMetadataService,
        language: String,
        tmdbId: String,
        items: List<String>
    ): Map<Int, String> {
        val normalizedLanguage = TmdbMetadataService.normalizeLanguage(service, language)
        // The items are sorted, so their order does not change the key: id 10, items b and a, and
        // normalized language en-US give "10:a,b:en-US".
        val key = "$tmdbId:${items.sorted().joinToString(",")}:$normalizedLanguage"

        // A cached map returns at once, and a request already running for the same key is awaited
        // instead of repeated.
        service.titleCache[key]?.let { return it }
        service.pendingTitleRequests[key]?.let { return it.await() }

        // A non-numeric id returns an empty map without caching or registering a request.
        val movieId = tmdbId.toIntOrNull() ?: return emptyMap()
        val deferred = CompletableDeferred<Map<Int, String>>()
        // Another caller started the same request in the meantime; share its result.
        service.pendingTitleRequests.putIfAbsent(key, deferred)?.let { return it.await() }

        try {
            // One semaphore with four permits is made per request and passed to the fetch block.
            val semaphore = Semaphore(4)
            val results = coroutineScope(
                LocalizedTitlesFetchBlock(items, semaphore, service, movieId, normalizedLanguage, null)
            )
            // Parts are merged in order, so a later part overwrites an earlier one for the same
            // id.
            val merged = buildMap {
                for (part in results) {
                    putAll(part)
                }
            }
            // Empty results are not cached, so the next call for the key fetches again.
            if (merged.isNotEmpty()) {
                service.titleCache[key] = merged
            }
            deferred.complete(merged)
            return merged
        } catch (e: CancellationException) {
            deferred.cancel(e)
            throw e
        } finally {
            // On any other failure the waiting callers get an empty map while this caller still
            // sees the exception.
            if (!deferred.isCompleted) {
                deferred.complete(emptyMap())
            }
            // Removing with the value drops only this call's own pending entry.
            service.pendingTitleRequests.remove(key, deferred)
        }
    }

    private suspend fun fetchCollectionParts(
        part: TmdbCollectionPart,
        titles: LinkedHashMap<Int, String>,
        language: String,
        service: TmdbMetadataService,
        imageLanguages: String
    ): MetaPreview? {
        // A part whose title cannot be resolved yields null, not a preview.
        val g = TitleResolver.resolveTitle(
            part.title,
            part.originalTitle,
            titles[part.id],
            language,
        ) ?: return null

        // A failed image request counts as no response, so the part's own backdrop path is used.
        val response = runCatching { service.api.getMovieImages(part.id, "", imageLanguages).body }.getOrNull()

        // Null backdrops become an empty list before a backdrop is picked for the language, and if
        // none is picked the part's own path is used.
        val a = response?.let { TmdbMetadataService.pickBackdrop(service, it.backdrops ?: emptyList(), language) }
            ?: part.backdropPath

        val backdropUrl = TmdbMetadataService.imageUrl(a, "w1280")
        val posterUrl = TmdbMetadataService.imageUrl(part.posterPath, "w780")

        // The preview is a landscape movie card whose poster prefers the backdrop URL over the
        // poster URL; a blank overview becomes null and the release info keeps the first four
        // characters of the date.
        return MetaPreview(
            id = IdFormatter.withPrefix(part.id, "tmdb:"),
            type = ContentType.MOVIE,
            apiType = ContentType.MOVIE.toApiString(),
            name = g,
            poster = backdropUrl ?: posterUrl,
            posterShape = PosterShape.LANDSCAPE,
            background = backdropUrl,
            logo = null,
            description = part.overview?.takeIf { it.isNotBlank() },
            releaseInfo = part.releaseDate?.take(4),
            imdbRating = part.voteAverage?.toFloat(),
            genres = emptyList(),
            landscapePoster = backdropUrl,
            rawPosterUrl = posterUrl,
        )
    }
}
