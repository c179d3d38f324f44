/*
 * Recomposes the entity browse content from the arguments captured when it was first composed.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of TmdbEntityBrowseContent: composes it again with the captured arguments. */
class e11(
    private val data: TmdbEntityBrowseData, private val mediaType: String, private val libraryIds: Set<*>,
    private val watchedIds: Set<*>, private val bottomPadding: Int, private val onNavigateToDetail: Function3<Any?, Any?, Any?, Unit>,
    private val onItemLongPress: Function1<Any?, Unit>, private val onLoadMore: Function2<Any?, Any?, Unit>, private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // The flags passed in are not read; only the captured changed value, with bit 0 set, goes
        // through lf3.b0 before it reaches the composable.
        TmdbEntityBrowseContent(
            data, mediaType, libraryIds, watchedIds, bottomPadding, onNavigateToDetail, onItemLongPress, onLoadMore, composer,
            lf3.b0(changed or 1),
        )
    }
}
