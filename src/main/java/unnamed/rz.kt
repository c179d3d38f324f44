/*
 * Keeps every argument of one AudioSettingsControls call, together with the caller's changed mask.
 * Invoking it with a composer composes the same controls again with the same values. The focus
 * requesters and callbacks are the caller's own objects, so a replay still drives the same focus
 * targets and handlers.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of AudioSettingsControls. */
class rz(
    private val delayMs: Int, private val amplification: Int, private val amplificationEnabled: Boolean,
    private val centerMixLevel: Int, private val centerMixEnabled: Boolean, private val nightMode: ib5,
    private val nightModeAvailable: Boolean, private val persistAmplification: Boolean, private val delayDecreaseFocus: tg2,
    private val delayIncreaseFocus: tg2, private val ampDecreaseFocus: tg2, private val ampIncreaseFocus: tg2,
    private val centerDecreaseFocus: tg2, private val centerIncreaseFocus: tg2, private val nightModeFocus: tg2,
    private val persistFocus: tg2, private val leftExitFocus: tg2, private val onDelayChange: Function1<*, *>,
    private val onAmplificationChange: Function2<*, *, *>, private val onCenterMixLevelChange: Function1<*, *>,
    private val onNightModeChange: Function1<*, *>, private val onPersistAmplificationChange: Function1<*, *>,
    private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        // The stored mask goes in with its lowest bit set, through lf3.b0. Arguments follow
        // AudioSettingsControls's own order, so a parameter added there needs a field in the same
        // place here.
        AudioSettingsControls(delayMs, amplification, amplificationEnabled, centerMixLevel, centerMixEnabled, nightMode,
            nightModeAvailable, persistAmplification, delayDecreaseFocus, delayIncreaseFocus, ampDecreaseFocus, ampIncreaseFocus,
            centerDecreaseFocus, centerIncreaseFocus, nightModeFocus, persistFocus, leftExitFocus, onDelayChange,
            onAmplificationChange, onCenterMixLevelChange, onNightModeChange, onPersistAmplificationChange, composer,
            lf3.b0(changed or 1))
    }
}
