package unnamed

import androidx.compose.ui.focus.FocusRequester

/**
 * The amplification steps (0 down, 1 up) by 1 dB within 0..10: the new value goes out with the control that made
 * it. At the bound, focus moves to the opposite button if that one is enabled.
 */
@Suppress("UNCHECKED_CAST")
class uz(
    private val value: Int, private val otherEnabled: Boolean, private val onChange: Function2<*, *, *>,
    private val otherFocus: FocusRequester, private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val next = if (index == 0) (value - 1).coerceAtLeast(0) else (value + 1).coerceAtMost(10)
        (onChange as (Int, xy) -> Unit)(next, if (index == 0) xy.AMP_DECREASE else xy.AMP_INCREASE)
        if ((next == 0 || next == 10) && otherEnabled) otherFocus.requestFocus()
    }
}
