/*
 * Composes the audio dialog's body as a column-scoped lambda: the track list first, then the audio
 * settings controls. Both sides get the same focus requesters, so each knows where to send focus
 * when the remote moves across. Change callbacks from the controls go through wrappers that write
 * lastControl before forwarding the new value to the handler passed in. The track list writes
 * focusedRow. Both states are MutableState holders passed in from outside.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester

/**
 * The audio dialog's contents in its panel's column: the track list above the audio controls. Moving right from a
 * track goes to the first enabled delay button, moving left from the controls back to the selected track. Each change
 * made with a control records that control, so that focus can return to it ([lastControl]); focusing a track row
 * records its index ([focusedRow]).
 */
@Suppress("UNCHECKED_CAST")
class zz(
    private val tracks: List<*>, private val selectedIndex: Int, private val listState: LazyListState,
    private val trackListFocus: FocusRequester, private val canDecreaseDelay: Boolean, private val delayDecreaseFocus: FocusRequester,
    private val canIncreaseDelay: Boolean, private val delayIncreaseFocus: FocusRequester, private val canDecreaseAmp: Boolean,
    private val ampDecreaseFocus: FocusRequester, private val canIncreaseAmp: Boolean, private val ampIncreaseFocus: FocusRequester,
    private val canDecreaseCenter: Boolean, private val centerDecreaseFocus: FocusRequester, private val canIncreaseCenter: Boolean,
    private val centerIncreaseFocus: FocusRequester, private val persistFocus: FocusRequester,
    private val focusedRow: MutableState<Any?>, private val onTrackSelected: Function1<*, *>, private val audioDelayMs: Int,
    private val amplification: Int, private val amplificationEnabled: Boolean, private val centerMixLevel: Int,
    private val centerMixEnabled: Boolean, private val nightMode: NightMode, private val nightModeAvailable: Boolean,
    private val persistAmplification: Boolean, private val nightModeFocus: FocusRequester,
    private val onAudioDelayChange: Function1<*, *>, private val lastControl: MutableState<Any?>,
    private val onAmplificationChange: Function1<*, *>, private val onCenterMixLevelChange: Function1<*, *>,
    private val onNightModeChange: Function1<*, *>, private val onPersistAmplificationChange: Function1<*, *>,
) : (Any?, Composer, Int) -> Unit {
    // Neither scope nor changed is read; both children are called with 0 as their changed flags.
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // With canDecreaseDelay false, moving right from a track lands on delayIncreaseFocus
        // instead.
        val controlsEntry = if (canDecreaseDelay) delayDecreaseFocus else delayIncreaseFocus
        // The list gets controlsEntry as the target to its right and trackListFocus as its own
        // requester; its row-focus callback stores the row index in focusedRow.
        AudioTrackList(
            tracks, selectedIndex, listState, controlsEntry, trackListFocus, onTrackSelected,
            { row: Int -> focusedRow.value = row }, composer, 0,
        )
        // The controls also get trackListFocus as the place that moving left returns to. Delay and
        // centre-mix changes work out which button was pressed by comparing the new value with the
        // current one. With audioDelayMs 100, a new delay of 50 records DELAY_DECREASE and 150
        // records DELAY_INCREASE, and an equal value also counts as increase. Amplification passes
        // its control in directly, while night mode and persist each record their own fixed
        // control. Every wrapper records the control before calling the handler.
        AudioSettingsControls(
            audioDelayMs, amplification, amplificationEnabled, centerMixLevel, centerMixEnabled, nightMode, nightModeAvailable,
            persistAmplification, delayDecreaseFocus, delayIncreaseFocus, ampDecreaseFocus, ampIncreaseFocus, centerDecreaseFocus,
            centerIncreaseFocus, nightModeFocus, persistFocus, trackListFocus,
            { delay: Int ->
                lastControl.value = if (delay < audioDelayMs) xy.DELAY_DECREASE else xy.DELAY_INCREASE
                (onAudioDelayChange as (Int) -> Unit)(delay)
            },
            { value: Int, control: xy ->
                lastControl.value = control
                (onAmplificationChange as (Int) -> Unit)(value)
            },
            { level: Int ->
                lastControl.value = if (level < centerMixLevel) xy.CENTER_DECREASE else xy.CENTER_INCREASE
                (onCenterMixLevelChange as (Int) -> Unit)(level)
            },
            { mode: NightMode ->
                lastControl.value = xy.NIGHT_MODE
                (onNightModeChange as (NightMode) -> Unit)(mode)
            },
            { keep: Boolean ->
                lastControl.value = xy.PERSIST
                (onPersistAmplificationChange as (Boolean) -> Unit)(keep)
            },
            composer, 0,
        )
    }
}
