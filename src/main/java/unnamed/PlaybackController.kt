package unnamed

import java.util.concurrent.atomic.AtomicInteger

/** The player surface's controller: it keeps the size the video is laid out at. */
class PlaybackController {
    class SizeState {
        val width = AtomicInteger()
        val height = AtomicInteger()
    }

    val sizeState = SizeState()

    fun updateSize(width: Int, height: Int) {
        sizeState.width.set(width)
        sizeState.height.set(height)
    }
}
