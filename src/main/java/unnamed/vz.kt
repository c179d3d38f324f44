/*
 * Recomposes AudioTrackList with the captured arguments; both of that list's restart points use
 * it.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of AudioTrackList (cases 0 and 1: its early return and its end). */
class vz(
    private val tracks: List<*>, private val selectedIndex: Int, private val listState: yp3, private val exitFocus: tg2,
    private val selectedFocus: tg2, private val onTrackSelected: Function1<*, *>, private val onTrackFocused: Function1<*, *>,
    private val changed: Int, private val index: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The flags come from the captured ones with bit 1 set, forcing a rerun, passed through
        // lf3.b0.
        AudioTrackList(tracks, selectedIndex, listState, exitFocus, selectedFocus, onTrackSelected, onTrackFocused, composer,
            lf3.b0(changed or 1))
    }
}
