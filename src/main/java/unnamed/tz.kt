package unnamed

import androidx.compose.ui.focus.FocusRequester

/**
 * The audio delay's held steps (0 down, 1 up), called with the repeat count while a step button is held: the step
 * grows from 50 ms to 250 ms after 8 repeats and to 1 s after 20, within ±60000 ms. At the bound, focus moves to
 * the opposite button if that one is enabled.
 */
@Suppress("UNCHECKED_CAST")
class tz(
    private val value: Int, private val onChange: Function1<*, *>, private val otherEnabled: Boolean,
    private val otherFocus: FocusRequester, private val index: Int,
) : (Any?) -> Unit {
    override fun invoke(repeat: Any?) {
        val count = (repeat as? Int) ?: 0
        val step = when {
            count >= 20 -> 1000
            count >= 8 -> 250
            else -> sz.DELAY_STEP_MS
        }
        val next = if (index == 0) (value - step).coerceAtLeast(-60000) else (value + step).coerceAtMost(60000)
        if (next == value) return
        (onChange as (Int) -> Unit)(next)
        if ((next == -60000 || next == 60000) && otherEnabled) otherFocus.requestFocus()
    }
}
