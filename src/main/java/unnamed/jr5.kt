/*
 * Whenever the group restarts, calls drawSeatDots again with the captured counts and the captured
 * changed flags with bit 0 set.
 */
package unnamed

import androidx.compose.runtime.Composer

/** The restart block of drawSeatDots. */
class jr5(private val filledCount: Int, private val totalCount: Int, private val changed: Int) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) = drawSeatDots(filledCount, totalCount, composer, lf3.b0(changed or 1))
}
