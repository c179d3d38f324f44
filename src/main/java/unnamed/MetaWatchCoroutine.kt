/*
 * Four suspend helpers for watched-state handling. One keeps asking a list item for focus after a
 * scroll. One runs a block on a sync snapshot while holding the repository mutex. One marks a
 * season's earlier episodes watched, updating local overrides first and restoring them if the
 * write fails. One applies a single watched-mutation key under a lock chosen by owner.
 */
package unnamed

import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.WatchedMutationKey
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.withLock
import kotlin.coroutines.coroutineContext

// Scrolls to the top, then for up to 30 frames tries to focus the item with the given id until it reports focus.
internal suspend fun pollWatchedStatus(
    catalog: CatalogSync,
    loading: ObservableValue<Int>,
    focused: ObservableValue<Boolean>,
    statuses: Map<String, FocusHandle>,
    id: String?
) {
    // Nothing happens unless the loading value is positive and an id is given.
    if (loading.value <= 0 || id == null) return
    catalog.scrollTo(0, 0)
    repeat(30) {
        // Each attempt waits for one frame first, so focus can settle before it is checked.
        FrameClocks.from(coroutineContext).awaitFrame(FrameCallback(25))
        if (focused.value) return
        // A missing id makes getValue throw, and runCatching swallows that, so the loop continues.
        runCatching { statuses.getValue(id).request() }
    }
}

internal suspend fun <T> syncMdbListSnapshot(
    repository: SyncRepository,
    scope: MdbListAuthScope,
    block: suspend (MdbListSyncSnapshot) -> Pair<MdbListSyncSnapshot, T>
): T = repository.mutex.withLock {
    repository.applyScope(scope, true)
    // The API refresh runs only when the stored session has no token.
    if (repository.store.state.value.session?.token == null) {
        repository.api.refresh(scope)
    }
    // If no snapshot can be loaded, the block never runs.
    val snapshot = repository.loadSnapshot() ?: throw StreamException(StreamErrorType.AUTHORIZATION_REVOKED)
    val (updated, result) = block(snapshot)
    // Persist only when the block replaced the snapshot.
    if (updated != snapshot) {
        repository.saveSnapshot(scope, updated)
    }
    repository.applyScope(scope, true)
    result
}

internal suspend fun MetaDetailsViewModel.markPreviousEpisodesWatched(meta: Meta, season: Int, episode: Int): Unit {
        // For an "other" apiType (any case), the episodes come from the UI state instead of
        // meta.videos.
        val episodesToMark = if (meta.apiType.equals("other", ignoreCase = true)) {
            uiState.value.episodes
        } else {
            meta.videos
        }.filter { it.season == season && it.episode != null && it.episode!! < episode }
            .filter { !(uiState.value.episodeProgress[it.season!! to it.episode!!]?.isCompleted() ?: false) && !(uiState.value.watchedEpisodes.contains(it.season!! to it.episode!!)) }

        if (episodesToMark.isEmpty()) {
            showMessage(LocalizedContext.of(this.appContext).getString(2131821811), false)
            return
        }

        val marked = episodesToMark.mapTo(LinkedHashSet()) { it.season!! to it.episode!! }
        // These pairs are kept so the explicit unwatched overrides can be restored if the write
        // fails.
        val previouslyUnwatched = marked.filterTo(LinkedHashSet()) { it in unwatchedEpisodeOverrides }
        unwatchedEpisodeOverrides.removeAll(marked)
        watchedEpisodeOverrides.addAll(marked)

        // The pending keys mark these episodes as in flight until the write settles.
        val mutationKeys = episodesToMark.mapTo(LinkedHashSet()) { mutationKeyFor(it) }
        this.uiState.update { state ->
            state.copy(pendingWatchedKeys = state.pendingWatchedKeys + mutationKeys)
        }

        // A failed write is logged and the overrides are restored. The pending keys are still
        // cleared, and the success message is shown only when the write succeeded.
        val failure = runCatching {
            this.watchHistory.markWatched(episodesToMark.map { watchedEntryFor(meta, it) })
        }.exceptionOrNull()?.also { error ->
            AppLogger.warn("Failed to batch mark previous episodes as watched: ", error.message, "MetaDetailsViewModel")
            watchedEpisodeOverrides.removeAll(marked)
            unwatchedEpisodeOverrides.addAll(previouslyUnwatched)
        }

        this.uiState.update { state ->
            state.copy(pendingWatchedKeys = state.pendingWatchedKeys - mutationKeys)
        }
        this.refreshWatchedState()
        if (failure != null) return
        showMessage(LocalizedContext.of(this.appContext).getString(2131821847, episodesToMark.size), false)
    }

/**
 * The lock is taken per owner, so mutations for different owners do not wait on each other.
 */
internal suspend fun ResultOwner.clearWatchedMutation(owner: Int, profileId: String, season: Int?, episode: Int?) = mutexFor(owner).withLock { applyWatchedMutations(owner, listOf(WatchedMutationKey(profileId, season, episode))) }
