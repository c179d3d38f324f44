/*
 * Holds every argument of one EntityBrowseSection call so that the composition can run that call
 * again by itself. invoke replays the arguments unchanged against the composer it is given.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of EntityBrowseSection: composes it again with the captured arguments. */
class xy8(
    private val section: TmdbBrowseSection, private val focusRequester: tg2?, private val requestInitialFocus: Boolean,
    private val listState: yp3, private val focusRequesters: MutableMap<Int, tg2>, private val sectionIndex: Int,
    private val contentPadding: ym6, private val libraryIds: Set<*>, private val watchedIds: Set<*>,
    private val focusTargetId: String?, private val focusRequestToken: Int, private val onInitialFocusHandled: Function0<Unit>,
    private val onNavigateUp: Function0<Unit>, private val onItemFocused: Function1<Any?, Unit>,
    private val onItemSelected: Function1<Any?, Unit>, private val onItemLongPress: Function1<Any?, Unit>,
    private val onLoadMore: Function2<Any?, Any?, Unit>, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The flags passed in are not read. The captured changed mask, with its lowest bit set, goes
     * through lf3.b0 and serves as the call's mask.
     */
    override fun invoke(composer: Composer, flags: Int) {
        EntityBrowseSection(
            section, focusRequester, requestInitialFocus, listState, focusRequesters, sectionIndex, contentPadding, libraryIds,
            watchedIds, focusTargetId, focusRequestToken, onInitialFocusHandled, onNavigateUp, onItemFocused, onItemSelected,
            onItemLongPress, onLoadMore, composer, lf3.b0(changed or 1),
        )
    }
}
