package unnamed

import androidx.compose.foundation.gestures.BringIntoViewSpec

/**
 * The rows' bring-into-view: a focused title that is not wholly in view is scrolled to [offsetPx] from the
 * row's start (the screen's side padding), so rows line up with the page's edge. [parent] is the spec in scope.
 */
class bz8(private val parent: BringIntoViewSpec, offsetPx: Int) : BringIntoViewSpec {
    private val offsetPx = offsetPx.toFloat()

    override fun calculateScrollDistance(offset: Float, size: Float, containerSize: Float): Float {
        val leading = offset - offsetPx
        val trailing = offset + size - containerSize
        return when {
            offset >= offsetPx && offset + size <= containerSize -> 0f
            leading < 0f || size > containerSize - offsetPx -> leading
            else -> trailing.coerceAtMost(leading)
        }
    }
}
