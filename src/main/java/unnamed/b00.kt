/*
 * Recomposes StepButton from captured arguments when its restart scope runs, passing
 * lf3.b0(changed or 1) as the flags and the defaults mask unchanged.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of StepButton. */
class b00(
    private val icon: m43, private val description: String, private val enabled: Boolean, private val focusRequester: tg2,
    private val leftFocus: tg2, private val rightFocus: tg2?, private val upFocus: tg2?, private val downFocus: tg2,
    private val onClick: Function0<*>, private val onPressedChange: Function1<*, *>?, private val changed: Int,
    private val defaults: Int,
) : (Composer, Int) -> Unit {
    /**
     * The force argument goes unused; only the captured flags reach StepButton.
     */
    override fun invoke(composer: Composer, force: Int) {
        StepButton(icon, description, enabled, focusRequester, leftFocus, rightFocus, upFocus, downFocus, onClick, onPressedChange,
            composer, lf3.b0(changed or 1), defaults)
    }
}
