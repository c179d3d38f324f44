package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

/**
 * When the audio dialog opens (or its tracks or selection change): the list scrolls to the selected track and that
 * track takes focus; with no tracks, focus goes to the first enabled control, in the order delay -, delay +,
 * amplification -, +, centre mix -, +, and last the keep-amplification toggle.
 */
class f00(
    private val visible: Boolean, private val tracks: List<*>, private val listState: LazyListState,
    private val canDecreaseDelay: Boolean, private val delayDecreaseFocus: FocusRequester, private val canIncreaseDelay: Boolean,
    private val delayIncreaseFocus: FocusRequester, private val canDecreaseAmp: Boolean, private val ampDecreaseFocus: FocusRequester,
    private val canIncreaseAmp: Boolean, private val ampIncreaseFocus: FocusRequester, private val canDecreaseCenter: Boolean,
    private val centerDecreaseFocus: FocusRequester, private val canIncreaseCenter: Boolean,
    private val centerIncreaseFocus: FocusRequester, private val persistFocus: FocusRequester, private val selectedIndex: Int,
    private val trackListFocus: FocusRequester, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (!visible) return
        // The panel's contents are placed in the frame after it becomes visible.
        awaitFrame()
        if (tracks.isNotEmpty()) {
            listState.scrollToItem(selectedIndex.coerceIn(0, tracks.size - 1))
            awaitFrame()
            trackListFocus.requestFocus()
            return
        }
        val target = when {
            canDecreaseDelay -> delayDecreaseFocus
            canIncreaseDelay -> delayIncreaseFocus
            canDecreaseAmp -> ampDecreaseFocus
            canIncreaseAmp -> ampIncreaseFocus
            canDecreaseCenter -> centerDecreaseFocus
            canIncreaseCenter -> centerIncreaseFocus
            else -> persistFocus
        }
        target.requestFocus()
    }
}
