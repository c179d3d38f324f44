/*
 * Scrolls a video list to the video with the given id, then calls onComplete once that item's
 * target reports ready, or after 250 ms when the id is missing from a non-empty list.
 */
package unnamed

import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.delay
import kotlin.coroutines.coroutineContext

class ScrollToVideo(
    private val count: Int,
    private val videoId: String?,
    private val videos: List<Video>,
    private val onComplete: () -> Unit,
    private val converter: PixelConverter,
    private val scroller: ItemScroller,
    private val metrics: CardMetrics,
    private val jobs: Map<String, ItemTarget>
) {
    suspend fun scroll() {
        // A zero or negative count, or a null or blank id, returns without scrolling or
        // completing.
        if (count <= 0 || videoId == null || videoId.isBlank()) {
            return
        }
        if (videos.any { it.id == videoId }) {
            val index = videos.indexOfFirst { it.id == videoId }
            if (index >= 0) {
                // With cardWidth 300 and cardPadding 20 the offset is 300 * 2 / 3 - 20 = 180,
                // which is passed negated to scrollToItem.
                val offset = metrics.cardWidth * 2.0f / 3.0f - metrics.cardPadding
                val offsetPx = converter.roundToPx(offset)
                scroller.scrollToItem(index, -offsetPx)
            }
            // Wait up to 24 frames for the target item to become ready.
            var attempt = 0
            var ready = false
            while (attempt < 24) {
                val job = jobs[videoId]
                if (job != null && isReadyToScroll(1, job)) {
                    ready = true
                    break
                }
                frameClock(coroutineContext).awaitFrame(FrameCallback(23))
                attempt++
            }
            // If no ready target appears within 24 frames, onComplete is never called.
            if (!ready) {
                return
            }
            delay(250L)
            onComplete()
            return
        }
        if (videos.isEmpty()) {
            return
        }
        delay(250L)
        // Only complete if the video is still missing after the delay.
        if (videos.none { it.id == videoId }) {
            onComplete()
        }
    }
}
