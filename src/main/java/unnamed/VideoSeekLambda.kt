/*
 * Suspending step that scrolls two lazy lists, one to a target entry and one to a video. It then
 * waits for a frame and calls onFound or onNotFound depending on whether the video id occurs in
 * the list.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import com.sysalin.tv.domain.model.Video
import kotlin.coroutines.coroutineContext

class VideoSeekLambda(
    private val targetId: Int?,
    private val videoId: String?,
    private val videos: List<Video>,
    private val onFound: w62,
    private val onNotFound: w62,
    private val indices: List<Int>,
    private val seekerFirst: LazyListState,
    private val seekerSecond: LazyListState
) {
    suspend operator fun invoke() {
        val target = targetId
        if (target != null) {
            // The scroll position is where the target sits within indices, not the target value
            // itself; a missing target leaves the first list where it is.
            val index = indices.indexOf(target)
            if (index >= 0) {
                this.seekerFirst.scrollToItem(index, 0)
            }
        }
        val id = videoId
        if (id != null) {
            val index = videos.indexOfFirst { it.id == id }
            if (index >= 0) {
                this.seekerSecond.scrollToItem(index, 0)
            }
        }
        // Suspends until the next frame, so the callbacks below run only after that frame.
        FrameClocks.of(coroutineContext).withFrameNanos(MultiPurposeMapper(1))
        if (videoId != null && videos.any { it.id == videoId }) {
            this.onFound.a()
        } else {
            this.onNotFound.a()
        }
    }
}
