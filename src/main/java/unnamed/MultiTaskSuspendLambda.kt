/*
 * Holds private suspend helpers, each doing one asynchronous step on the objects passed to it. The
 * steps are loading person details into UI state, moving a list item up one place, flagging
 * progress around a submit, choosing a row builder or Trakt comments call by source kind, looking
 * up by TMDB id, pushing watch progress, and running a profile sync under a mutex. Several read
 * current settings or flows once with first() instead of collecting them. The helpers share no
 * state with each other.
 */
package unnamed

import android.util.Log

import androidx.compose.runtime.MutableState

import com.sysalin.tv.R
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.WatchProgress

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

private suspend fun loadPersonDetail(request: PersonDetailRequest) {
    val context = request.context
    val flows = request.flows
    val state = request.state

    try {
        val language = request.tmdbSettingsStore.settings.first().language
        // The language is read from settings before the fetch, and the fetch itself runs on the
        // repository's own dispatcher.
        val detail = withContext(request.repository.dispatcher) {
            request.repository.fetchPersonDetail(
                personId = request.personId,
                language = language,
                preferCrewCredits = request.preferCrewCredits,
            )
        }

        // A null detail becomes an error naming the person, and the early return skips reading the
        // region and filter flows.
        if (detail == null) {
            state.value = CollectionsViewModelError(
                context.getString(R.string.person_detail_load_failed, request.name),
            )
            return
        }

        val key = flows.region.first()
        val languageConfig = flows.filter.first()

        // Credits only get overrides when a non-blank key is enabled for the details screen.
        val finalKey = selectIfEnabled(key, RowType.DETAILS, languageConfig)
        // Overrides are applied to both movie and TV credits, and copy keeps every other field of
        // the detail unchanged.
        val finalPerson = if (finalKey.isNotBlank()) {
            val movieCreditsList = applyPosterOverrides(finalKey, detail.movieCredits)
            val tvCreditsList = applyPosterOverrides(finalKey, detail.tvCredits)
            detail.copy(movieCredits = movieCreditsList, tvCredits = tvCreditsList)
        } else {
            detail
        }

        state.value = PersonDetailLoadedInternal(finalPerson)
    } catch (e: Exception) {
        // Any exception from settings, fetch or flows ends up here, and the generic string is used
        // when the exception has no message.
        state.value = CollectionsViewModelError(
            e.message ?: context.getString(R.string.error_generic),
        )
    }
}

private suspend fun reorderCollection(
    viewModel: CollectionsViewModel,
    index: Int,
) {
    val currentState = viewModel.mutableUiState.value
    val newList = currentState.items.toMutableList()
    // This moves the item one place up, so index 3 is removed and reinserted at 2; index must be
    // at least 1 and inside the list.
    val item = newList.removeAt(index)
    val targetIndex = index - 1
    newList.add(targetIndex, item)

    // The new order is saved before reorderState is told the reorder happened.
    viewModel.dataStore.save(newList)
    viewModel.reorderState.onReordered()
}

private suspend fun toggleSpinnerState(
    state: MutableState<Boolean>,
    itemCount: Int,
    countdownMinutes: Int?,
    listState: ListScrollState,
) {
    // Nothing happens when the list is empty or no countdown is set.
    if (itemCount <= 0 || countdownMinutes == null) return

    // The flag is true only while the list scrolls to the top.
    state.value = true
    scrollToPosition(0, listState)
    state.value = false
}

private suspend fun submitWithProgress(
    viewModel: SubmitViewModel,
    id: Int,
    value: String,
    onResult: (Result<Any?>) -> Unit,
) {
    viewModel.isSubmitting.value = true
    val result = viewModel.repository.submit(id, value)
    // The flag is cleared before the callback gets the result.
    viewModel.isSubmitting.value = false
    onResult(result)
}

private suspend fun fetchCatalogRowSource(
    source: TmdbCollectionSource,
    builder: CompanySearchSource,
    limit: Int,
): CatalogRow? {
    val language = builder.tmdbSettingsStore.settings.first().language
    // LIST and the discover-style types get the row limit, while COLLECTION and PERSON/DIRECTOR
    // builds take no limit; COMPANY and NETWORK share the discover builder.
    return when (source.sourceType) {
        TmdbCollectionSourceType.LIST -> builder.buildList(source, language, limit = limit)
        TmdbCollectionSourceType.COLLECTION -> builder.buildCollection(source, language)
        TmdbCollectionSourceType.PERSON, TmdbCollectionSourceType.DIRECTOR -> builder.buildPerson(source, language)
        TmdbCollectionSourceType.COMPANY, TmdbCollectionSourceType.NETWORK,
        TmdbCollectionSourceType.DISCOVER,
        -> builder.buildDiscover(source, language, limit = limit)
    }
}

private suspend fun fetchRowsFromCatalog(source: CatalogSource, language: String, page: Int, id: String): Any? {
    return source.fetchRows(page, language, id)
}

private suspend fun checkEpisodeSelected(
    itemCount: Int,
    seriesId: String?,
    episodes: List<Episode>,
    listState: ListScrollState,
) {
    // The list scrolls to the top only when the list has items and a non-blank seriesId matches
    // some episode's meta id.
    if (itemCount <= 0) return
    if (seriesId == null) return
    if (seriesId.isBlank()) return

    val selected = episodes.firstOrNull { it.meta.id == seriesId }
    if (selected == null) return
    scrollToPosition(0, listState)
}

private suspend fun fetchComments(
    service: MetaRepository2,
    request: CommentsRequestSource,
    id: String,
    page: Int,
): PagedResult<*> {
    // Every kind sorts by likes and asks for 100 comments per page.
    return when (request.kind) {
        CommentsKind.MOVIE -> service.traktApi.getMovieComments(
            id = id,
            slug = request.slug,
            sort = "likes",
            page = page,
            limit = 100,
        )
        CommentsKind.SHOW -> service.traktApi.getShowComments(
            id = id,
            slug = request.slug,
            sort = "likes",
            page = page,
            limit = 100,
        )
        CommentsKind.EPISODE -> {
            // Episode comments need both season and number, and error throws IllegalStateException
            // when either is null.
            val season = request.season ?: error("Missing episode season for Trakt comments")
            val number = request.number ?: error("Missing episode number for Trakt comments")
            service.traktApi.getEpisodeComments(
                id = id,
                slug = request.slug,
                season = season,
                episode = number,
                sort = "likes",
                page = page,
                limit = 100,
            )
        }
    }
}

private suspend fun searchTmdbIdForMeta(
    service: MetaRepository2,
    tmdbId: String,
    mediaType: ShowIdentifier,
    key: Int,
): Any? {
    // The key is sent as a string in the page argument and the type's traktType in the size
    // argument.
    return service.traktApi.searchById(
        id = tmdbId,
        type = "tmdb",
        page = key.toString(),
        size = mediaType.traktType,
    )
}

private suspend fun searchTmdbIdForTrakt(
    service: RelatedTitlesRepository,
    tmdbId: String,
    mediaType: TraktType,
    key: Int,
): Any? {
    // This makes the same lookup as searchTmdbIdForMeta, but through the related-titles
    // repository.
    return service.traktApi.searchById(
        id = tmdbId,
        type = "tmdb",
        page = key.toString(),
        size = mediaType.traktType,
    )
}

private suspend fun pushWatchProgress(
    store: WatchProgressStore,
    id: String,
    progress: WatchProgress,
    seriesId: Int,
) {
    val pushed = store.deviceSync.push(
        id = id,
        progress = progress,
        seriesId = seriesId,
    )
    // On a failed push the series is marked pending after logging; a successful push needs no
    // further step.
    pushed.exceptionOrNull()?.let { error ->
        Log.w("WatchProgressRepo", "Failed single progress push; pending mutation retained", error)
        store.markPending(seriesId)
    }
}

private suspend fun runSerialized(
    service: ProfileSyncService,
): ProfileSyncResult {
    // Holding the mutex lets only one syncLocked run at a time, and concurrent callers suspend
    // until it is released.
    return service.mutex.withLock { service.syncLocked() }
}
