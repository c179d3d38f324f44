package unnamed

import kotlinx.coroutines.flow.update

class LocalWatchlistRepository(
    val localApi: LocalApi,
    val localLibraryRepository: LocalLibraryRepository,
) {
    /**
     * Marks a title (or one episode) watched for the account whose sync state is [accountState]: the
     * item goes into that account's snapshot, replacing an older entry for the same episode.
     */
    suspend fun scrobble(accountState: MdbListSyncState, contentId: String, season: Int?, episode: Int?) {
        val scope = accountState.scope ?: return
        localLibraryRepository.syncState.update { state ->
            if (state.scope != scope) return@update state
            val snapshot = state.snapshot ?: MdbListSyncSnapshot(accountId = scope.profileId.toLong())
            val type = if (season == null) "movie" else "series"
            val item = MdbListWatchedItem(contentId, type, null, season, episode, System.currentTimeMillis())
            val watched = snapshot.watched.filterNot { it.contentId == contentId && it.season == season && it.episode == episode } + item
            state.copy(snapshot = snapshot.copy(watched = watched))
        }
    }
}
