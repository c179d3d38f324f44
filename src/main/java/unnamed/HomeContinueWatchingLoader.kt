package unnamed

import androidx.lifecycle.viewModelScope
import com.sysalin.tv.domain.model.HomeLayout
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Continue Watching and home preview loading steps that work on the state
 * held by [HomeCatalogViewModel].
 */
internal class HomeContinueWatchingLoader {

    /**
     * The companion holds only stateless steps that take the view model as a parameter and read or
     * write its caches and state, so every call works on whatever that view model currently holds.
     */
    companion object {
        /**
         * Enriches the given items in parallel (at most four at a time), re-sorts them when
         * their watch times changed and merges them into the UI state.
         * Returns false when nothing changed.
         */
        suspend fun enrichContinueWatchingItems(
            items: List<LibraryItem>,
            viewModel: HomeCatalogViewModel,
            profileId: Int,
            continueWatchingRowState: Any?,
        ): Boolean = coroutineScope {
            // An empty batch returns false before any fetch, cache write, state update or Next Up
            // refresh.
            if (items.isEmpty()) return@coroutineScope false

            val metaCache = viewModel.metaCache
            // The semaphore is created per call, so the limit of four concurrent enrichments
            // applies within one call, not across concurrent calls.
            val fetchSemaphore = Semaphore(4)

            // Each result is paired with its index and then sorted back by that index, so
            // enrichedList[i] is the enriched form of items[i], which every zip below relies on.
            val enrichedList = items.mapIndexed { index, libraryItem ->
                async(Dispatchers.IO) {
                    fetchSemaphore.withPermit {
                        index to viewModel.enrichContinueWatchingItem(
                            libraryItem,
                            metaCache,
                            continueWatchingRowState,
                        )
                    }
                }
            }.awaitAll()
                .sortedBy { it.first }
                .map { it.second }

            // As an expression body this when must be exhaustive, so these two branches cover
            // every LibraryItem the compiler allows.
            fun watchTimeOf(item: LibraryItem) = when (item) {
                is WatchProgressItem -> item.progress.lastWatched
                is ContentItemWrapper -> item.content.lastWatched
            }

            // Watch times are compared position by position. For example, if the second item's
            // lastWatched moves from 100 to 200, orderChanged is true and the list is re-sorted
            // with the current settings.
            val orderChanged = enrichedList.zip(items).any { (enriched, original) ->
                watchTimeOf(enriched) != watchTimeOf(original)
            }
            val resortedList = if (orderChanged) {
                ContinueWatchingUtils.sortItems(enrichedList, viewModel.continueWatchingSettings)
            } else {
                enrichedList
            }
            // Equal lists mean enrichment changed nothing, so the caches, UI state and Next Up
            // refresh are left untouched and false is returned.
            if (resortedList == items) return@coroutineScope false

            // Enriched entries overwrite the view model's caches by content id. If two entries
            // share an id, the later one wins.
            resortedList.forEach { item ->
                when (item) {
                    is ContentItemWrapper -> viewModel.contentItems[item.content.id] = item.content
                    is WatchProgressItem -> {
                        viewModel.watchedItems[item.progress.contentId] = item
                    }
                }
            }

            // The lambda may run more than once if the state changes concurrently, so it only
            // reads and builds new values.
            viewModel.uiState.update { homeUiState ->
                val currentItems = homeUiState.continueWatchingItems + homeUiState.nextUpItems
                // Keys come from the original items because the rows in the UI still hold the
                // pre-enrichment values. If keys collide, the last pair wins.
                val enrichedByKey = items.zip(enrichedList).associate { (original, enriched) ->
                    itemKey(original) to enriched
                }
                // Rows that were not in this batch keep their current value.
                val updatedItems = currentItems.map { existing ->
                    enrichedByKey[itemKey(existing)] ?: existing
                }
                // Both rows are merged, re-sorted as one list and split again, so an item can move
                // between Continue Watching and Next Up.
                val (continueWatching, nextUp) = ContinueWatchingUtils.splitItems(
                    ContinueWatchingUtils.sortItems(updatedItems, viewModel.continueWatchingSettings),
                    viewModel.continueWatchingSettings,
                )
                // An unchanged split returns the same state instance instead of a copy.
                if (homeUiState.continueWatchingItems == continueWatching && homeUiState.nextUpItems == nextUp) {
                    homeUiState
                } else {
                    homeUiState.copy(continueWatchingItems = continueWatching, nextUpItems = nextUp)
                }
            }

            // Progress entries that differ from the original item at the same position.
            val nextUpOverrides = enrichedList.indices.mapNotNull { i ->
                val original = items.getOrNull(i) as? WatchProgressItem ?: return@mapNotNull null
                (enrichedList.getOrNull(i) as? WatchProgressItem)?.progress?.takeIf { it != original.progress }
            }
            // This is read after the update, so it includes this batch's enriched rows.
            val mergedItems = viewModel.uiState.value.continueWatchingItems + viewModel.uiState.value.nextUpItems
            val excludedValues = ContinueWatchingFilters.excludedValues
            // The refresh is launched in the view model's scope, not as a child of this
            // coroutineScope, so the function returns true without waiting for it, and the refresh
            // can outlive this call.
            viewModel.viewModelScope.launch(Dispatchers.IO) {
                viewModel.refreshNextUpItems(profileId, mergedItems, nextUpOverrides, excludedValues)
            }
            true
        }

        /**
         * Stores the given rows as watched entries, but only while [profileId] is still the
         * active profile. Failures are ignored.
         */
        suspend fun persistContinueWatchingRows(
            items: List<WatchProgressItem>,
            viewModel: HomeCatalogViewModel,
            profileId: Int,
        ) {
            val excludedValues = ContinueWatchingFilters.excludedValues
            // Each row becomes one NextUpOverride built from its progress fields plus episode
            // extras. The episode description is replaced by null when it is one of the excluded
            // values.
            val nextUpOverrides = items.map { item ->
                val p = item.progress
                NextUpOverride(
                    p.contentId,
                    p.contentType,
                    p.name,
                    p.poster,
                    p.backdrop,
                    p.logo,
                    p.videoId,
                    p.season,
                    p.episode,
                    p.episodeTitle,
                    p.position,
                    p.duration,
                    p.lastWatched,
                    p.progressPercent,
                    item.episodeDescription?.takeIf { it !in excludedValues },
                    item.released,
                    item.rating,
                    item.genres,
                    item.episodeThumbnail,
                    item.sourceId,
                    true,
                )
            }
            // Any exception from the profile check or the save is discarded and nothing is
            // reported to the caller.
            runCatching {
                // The profile is checked after the list is built, so if the active profile changed
                // meanwhile, nothing is written.
                if (viewModel.profileManager.activeProfileId.value == profileId) {
                    viewModel.continueWatchingStore.save(nextUpOverrides, false)
                }
            }
        }

        /**
         * Runs the item enrichment while holding a permit of [enrichSemaphore].
         */
        suspend fun enrichWithSemaphore(
            enrichSemaphore: Semaphore,
            viewModel: HomeCatalogViewModel,
            list: List<LibraryItem>,
        ) {
            // Because the caller supplies the semaphore, every caller sharing it is limited
            // together.
            enrichSemaphore.withPermit {
                ContinueWatchingUtils.enrichItems(viewModel, list)
            }
        }

        /**
         * Loads ratings and details for the focused preview after a short debounce.
         * Clears the pending preview id when done, also on failure.
         */
        suspend fun loadMetaPreviewRatings(
            viewModel: HomeCatalogViewModel,
            metaPreview: MetaPreview,
        ) = coroutineScope {
            // This is computed before the delay, so a settings change during the debounce is not
            // seen. For example, enabled with the MODERN layout and modernHomeEnabled false gives
            // false.
            val ratingsEnabled = viewModel.ratingsSettings.enabled &&
                (viewModel.uiState.value.homeLayout != HomeLayout.MODERN ||
                    viewModel.ratingsSettings.modernHomeEnabled)
            // This is a debounce so that focus moving quickly across previews does not start
            // fetches for each one.
            delay(120L)
            // If focus moved during the delay, the call stops here. This return is outside the
            // try, so pendingPreviewId is left as the newer preview set it.
            if (viewModel.pendingPreviewId != metaPreview.id) return@coroutineScope
            // If either ratings or meta is already loaded for this id, nothing further is fetched,
            // including the other half.
            if (viewModel.ratingsLoadedIds.contains(metaPreview.id) ||
                viewModel.metaLoadedIds.contains(metaPreview.id)
            ) return@coroutineScope

            try {
                val ratingsDeferred = if (ratingsEnabled) {
                    // A failed or null id resolution yields no ratings request instead of an
                    // error.
                    runCatching {
                        viewModel.ratingsRepository.resolveRatingsId(metaPreview.id, metaPreview.apiType, null)
                    }.getOrNull()?.let { resolvedId ->
                        async { viewModel.fetchRatings(resolvedId, metaPreview) }
                    }
                } else {
                    null
                }

                // add returns false when the id is already in flight, so concurrent calls do not
                // fetch the same meta twice.
                val metaDeferred = if (viewModel.metaEnrichmentEnabled &&
                    !viewModel.metaLoadedIds.contains(metaPreview.id) &&
                    viewModel.metaRequestedIds.add(metaPreview.id)
                ) {
                    // The id is removed when the fetch completes in any way, success, failure or
                    // cancellation, so a later call can retry it.
                    async { viewModel.fetchMeta(metaPreview) }.also { deferred ->
                        deferred.invokeOnCompletion { viewModel.metaRequestedIds.remove(metaPreview.id) }
                    }
                } else {
                    null
                }

                // Both requests were started before either await, so they run concurrently. If one
                // throws, coroutineScope cancels the other and rethrows after the finally.
                val ratings = ratingsDeferred?.await()
                val metaResult = metaDeferred?.await()
                val meta: Meta? = (metaResult as? MetaFetchSuccess)?.meta

                if (ratings != null) {
                    viewModel.ratingsLoadedIds.add(metaPreview.id)
                }
                // A MetaFetchRetry result is not marked as loaded, so a later focus on this
                // preview fetches again.
                if (metaResult != null && metaResult != MetaFetchRetry) {
                    viewModel.metaLoadedIds.add(metaPreview.id)
                }
                if (meta != null) {
                    justYear(viewModel, metaPreview.id, meta)
                }
                if (ratings != null) {
                    applyPreviewRatings(viewModel, metaPreview.id, ratings)
                }
                // The fallback is applied only when neither source produced data.
                if (ratings == null && meta == null) {
                    viewModel.applyPreviewFallback(metaPreview, metaPreview.id)
                }

                // Extras are started at most once per id, in the view model's scope. They are not
                // awaited and are not cancelled with this call.
                if (!viewModel.extrasLoadedIds.contains(metaPreview.id)) {
                    viewModel.extrasLoadedIds.add(metaPreview.id)
                    viewModel.viewModelScope.launch {
                        viewModel.loadPreviewExtras(metaPreview)
                    }
                }
            } finally {
                // The id is cleared only if it still points to this preview, so a newer pending
                // preview is not wiped.
                if (viewModel.pendingPreviewId == metaPreview.id) viewModel.pendingPreviewId = null
            }
        }

        /**
         * Starts four independent loads at once, waits for all of them and returns the
         * result of the first one.
         */
        suspend fun loadNextUpSections(
            loader: LoadContext,
            context: Int,
        ): Any? = coroutineScope {
            // All four loads start at once.
            val sections = async { loader.loadSections(context) }
            val continueWatching = async { loader.loadContinueWatching(context) }
            val nextUp = async { loader.loadNextUp(context) }
            val library = async { loader.loadLibrary(context) }
            // The other three results are awaited only for completion, so a failure in any load
            // cancels the rest and propagates.
            continueWatching.await(); nextUp.await(); library.await()
            // Only the sections result is returned, after all four loads have finished.
            sections.await()
        }
    }
}
