/*
 * Runs one of several actions on a HomeCatalogViewModel, chosen by the id fixed at construction,
 * and casts the single argument to a different type in each branch. Ids 0 to 5 handle focused
 * metadata, library items, ratings, catalog keys and watch progress. Any other id returns a Long.
 * Branches return Unit, except id 5, which returns the helper's result, and the default branch.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DebounceSelector(
    private val owner: HomeCatalogViewModel,
    private val id: Int
) : Function1<Any?, Any?> {
    override fun invoke(meta: Any?): Any? {
        when (id) {
            0 -> {
                val meta = meta as MetaPreview
                // Nothing happens while owner.isActive is true, or when meta.id is already
                // focused, pending, the scroll target or the last focused item, so refocusing one
                // item starts no new job.
                if (owner.isActive) return Unit
                if (owner.focusedKeys.contains(meta.id) ||
                    owner.pendingRowKeys.contains(meta.id) ||
                    owner.pendingScrollKey == meta.id ||
                    owner.lastFocusedItemId == meta.id
                ) {
                    return Unit
                }

                owner.lastFocusedItemId = meta.id
                // The previous job is cancelled before being replaced, so quickly moving focus
                // from A to B leaves only B's enrichment running from this branch.
                owner.enrichmentJob?.cancel()
                owner.enrichmentJob =
                    i5a.r(owner).launch(Dispatchers.IO) {
                        ContinueWatchingUtils.enrichFocusedItem(owner, meta)
                    }
                return Unit
            }
            1 -> {
                val item = meta as LibraryItem
                owner.onEvent(ItemEvent(item))
                return Unit
            }

            2 -> {
                val meta = meta as MetaPreview
                MetaRatingsHelper.fetchRatings(owner, meta)
                return Unit
            }

            3 -> {
                // key may be null; it is stored on owner before refresh is called, so
                // owner.currentCatalogKey already matches.
                val key = meta as String?
                owner.currentCatalogKey = key
                HomeRefreshHelper.refresh(owner, key)
                return Unit
            }

            4 -> {
                val key = meta as String
                owner.selectCatalog(key)
                return Unit
            }

            5 -> {
                val item = meta as WatchProgress
                return ContinueWatchingUtils.handleWatchProgress(owner, item)
            }

            else -> {
                val meta = meta as ListState
                // Every id outside 0 to 5 reaches this branch: for example, id 6 yields 300 while
                // owner.isRestoringState is true and 80 otherwise.
                return if (owner.isRestoringState) {
                    300L
                } else {
                    80L
                }
            }
        }
    }
}
