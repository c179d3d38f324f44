/*
 * Restart for a recomposed group: calls ConfirmationPanel again with the captured arguments, the
 * same defaults mask, and its changed flags with bit 0 set.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart of a recomposed group (case 0: ConfirmationPanel). */
class l(
    private val a: Any?, private val b: Any?, private val c: Any?, private val changed: Int, private val defaults: Int,
    private val index: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        ConfirmationPanel(a as Function0<*>, b as Function0<*>, c as tg2?, composer, lf3.b0(changed or 1), defaults)
    }
}
