package unnamed

import androidx.compose.ui.focus.FocusRequester

/**
 * The audio dialog's step clicks: 3 delay down and 0 delay up by [DELAY_STEP_MS] within ±60000 ms; 1 centre mix down
 * and 2 up by 1 within -10..30. When a step reaches its bound (its own button turns disabled), focus moves to the
 * opposite button if that one is enabled.
 */
@Suppress("UNCHECKED_CAST")
class sz(
    private val value: Int, private val onChange: Function1<*, *>, private val otherEnabled: Boolean,
    private val otherFocus: FocusRequester, private val index: Int,
) : () -> Unit {
    override fun invoke() {
        val next = when (index) {
            3 -> (value - DELAY_STEP_MS).coerceAtLeast(-60000)
            0 -> (value + DELAY_STEP_MS).coerceAtMost(60000)
            1 -> (value - 1).coerceAtLeast(-10)
            else -> (value + 1).coerceAtMost(30)
        }
        (onChange as (Int) -> Unit)(next)
        val atBound = when (index) {
            3 -> next == -60000
            0 -> next == 60000
            1 -> next == -10
            else -> next == 30
        }
        if (atBound && otherEnabled) otherFocus.requestFocus()
    }

    companion object {
        const val DELAY_STEP_MS = 50
    }
}
