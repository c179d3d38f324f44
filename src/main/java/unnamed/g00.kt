package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.awaitFrame

/**
 * After an audio control is used (its value or the amplification's state changed): focus goes back to that control
 * while it is enabled; a step button at its bound hands focus to its enabled partner, else to the keep-amplification
 * toggle.
 */
class g00(
    private val visible: Boolean, private val canDecreaseDelay: Boolean, private val canIncreaseDelay: Boolean,
    private val canDecreaseAmp: Boolean, private val canIncreaseAmp: Boolean, private val canDecreaseCenter: Boolean,
    private val canIncreaseCenter: Boolean, private val delayDecreaseFocus: FocusRequester,
    private val delayIncreaseFocus: FocusRequester, private val ampDecreaseFocus: FocusRequester,
    private val ampIncreaseFocus: FocusRequester, private val centerDecreaseFocus: FocusRequester,
    private val centerIncreaseFocus: FocusRequester, private val persistFocus: FocusRequester,
    private val lastControl: MutableState<Any?>, @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val control = lastControl.value as xy? ?: return
        if (!visible) return
        fun pick(own: Boolean, ownFocus: FocusRequester, partner: Boolean, partnerFocus: FocusRequester) = when {
            own -> ownFocus
            partner -> partnerFocus
            else -> persistFocus
        }
        val target = when (control) {
            xy.DELAY_DECREASE -> pick(canDecreaseDelay, delayDecreaseFocus, canIncreaseDelay, delayIncreaseFocus)
            xy.DELAY_INCREASE -> pick(canIncreaseDelay, delayIncreaseFocus, canDecreaseDelay, delayDecreaseFocus)
            xy.AMP_DECREASE -> pick(canDecreaseAmp, ampDecreaseFocus, canIncreaseAmp, ampIncreaseFocus)
            xy.AMP_INCREASE -> pick(canIncreaseAmp, ampIncreaseFocus, canDecreaseAmp, ampDecreaseFocus)
            xy.CENTER_DECREASE -> pick(canDecreaseCenter, centerDecreaseFocus, canIncreaseCenter, centerIncreaseFocus)
            xy.CENTER_INCREASE -> pick(canIncreaseCenter, centerIncreaseFocus, canDecreaseCenter, centerDecreaseFocus)
            // The toggles never turn disabled; focus stays where it is.
            xy.NIGHT_MODE, xy.PERSIST -> return
        }
        awaitFrame()
        target.requestFocus()
    }
}
