/*
 * Rebuilds the detail state for one preview. It resolves the full meta, reads library and watched
 * membership once each, and writes everything in a single state update that also clears both
 * pending flags. Then it publishes the resolved meta as the selected item.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update

class DetailMembershipRefresher(
    private val detail: DetailViewModel,
    private val preview: MetaPreview,
    private val addonBaseUrl: String?,
) {
    suspend fun refresh(scope: CoroutineScope) {
        val resolved = detail.resolveMeta(preview)
        // The match ignores case, so an apiType of "TV" or "Anime" also counts as a series.
        val isSeries = resolved.apiType.equals("series", true) || resolved.apiType.equals("tv", true) || resolved.apiType.equals("anime", true)
        // first() takes only the current emission, and any failure reads as not in library.
        val isInLibrary = runCatching {
            detail.libraryRepository.isInLibrary(
                resolved.id,
                resolved.apiType,
            ).first()
        }.getOrDefault(false)
        // Series are looked up in the in-memory id set, everything else through the repository flow.
        val isWatched = if (isSeries) {
            resolved.id in detail.stateHolder.membershipIds.value
        } else {
            runCatching {
                detail.watchProgressRepository.observeWatched(
                    resolved.id,
                    resolved.imdbId,
                ).first()
            }.getOrDefault(false)
        }
        // One update replaces target, membership and pending flags together, and a null
        // addonBaseUrl is stored as an empty string.
        detail.state.update {
            it.copy(
                target = resolved,
                originalItemId = preview.id,
                addonBaseUrl = addonBaseUrl.orEmpty(),
                isInLibrary = isInLibrary,
                isWatched = isWatched,
                isInLibraryPending = false,
                isWatchedPending = false,
            )
        }
        // The selected item is the resolved meta, not the original preview.
        detail.selectedItem.value = resolved
    }
}
