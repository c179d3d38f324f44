package unnamed

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.gestures.BringIntoViewSpec
import androidx.compose.runtime.State

/**
 * How the About panel's column scrolls to show a focused row: as the surrounding [parent] spec asks while focus is
 * inside the panel, and within what [scrollState] can still move; not at all while focus is elsewhere.
 */
class o(private val parent: BringIntoViewSpec, private val scrollState: ScrollState, private val focused: State<*>) : BringIntoViewSpec {
    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        if (focused.value != true) return 0f
        val distance = parent.calculateScrollDistance(offset, size, containerSize)
        return distance.coerceIn(-scrollState.value.toFloat(), (scrollState.maxValue - scrollState.value).toFloat())
    }
}
