/*
 * Maps each continue-watching entry to the content id of its title.
 */
package unnamed

/** Ids of continue-watching entries. */
object ContentItems {
    fun idOf(item: ContentItemWrapper): String = when (item) {
        is InProgressItem -> item.progress.contentId
        is NextUpItem -> item.entry.contentId
    }
}
