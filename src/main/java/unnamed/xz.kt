/*
 * Keeps the arguments of one StepperSettingRow call, so the row can be composed again later with
 * the same values.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of StepperSettingRow. */
class xz(
    private val label: String, private val value: String, private val description: String, private val decreaseEnabled: Boolean,
    private val increaseEnabled: Boolean, private val decreaseFocus: tg2, private val increaseFocus: tg2,
    private val decreaseLeftFocus: tg2, private val increaseLeftFocus: tg2, private val upFocus: tg2?, private val downFocus: tg2,
    private val onDecrease: Function0<*>, private val onIncrease: Function0<*>, private val onDecreaseHold: Function1<*, *>?,
    private val onIncreaseHold: Function1<*, *>?, private val changed: Int, private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The incoming force value is ignored. The captured mask gets its lowest bit set and goes
     * through lf3.b0, while defaults passes through untouched so defaulted parameters resolve as
     * before.
     */
    override fun invoke(composer: Composer, force: Int) {
        StepperSettingRow(label, value, description, decreaseEnabled, increaseEnabled, decreaseFocus, increaseFocus,
            decreaseLeftFocus, increaseLeftFocus, upFocus, downFocus, onDecrease, onIncrease, onDecreaseHold, onIncreaseHold,
            composer, lf3.b0(changed or 1), defaults)
    }
}
