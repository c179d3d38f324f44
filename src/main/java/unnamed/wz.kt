package unnamed

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.focus.FocusRequester

/**
 * The audio track list's items: one AudioTrackItem a track; the selected one holds [selectedFocus]. Focusing a row
 * reports its index, clicking it selects that track.
 */
@Suppress("UNCHECKED_CAST")
class wz(
    private val tracks: List<*>, private val selectedIndex: Int, private val onTrackSelected: Function1<*, *>,
    private val onTrackFocused: Function1<*, *>, private val selectedFocus: FocusRequester, private val exitFocus: FocusRequester,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.itemsIndexed(tracks) { index, track ->
            val selected = index == selectedIndex
            AudioTrackItem(
                track as h39, selected, { (onTrackFocused as (Int) -> Unit)(index) }, { (onTrackSelected as (Int) -> Unit)(index) },
                exitFocus, if (selected) selectedFocus else null, currentComposer, 0,
            )
        }
    }
}
