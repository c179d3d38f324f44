/*
 * Video click handler: when isSelected accepts the video, it sets selectedState true and
 * visibleState false and reports the video's season if there is one. The video is then always
 * passed to onVideoSelected. Both mode branches run identical steps.
 */
package unnamed

import com.sysalin.tv.domain.model.Video

import kotlin.jvm.functions.Function1

class VideoSelectionHandler(
    val isSelected: Function1<Video, Boolean>,
    val onSeasonSelected: Function1<Int, Unit>,
    val onVideoSelected: Function1<Video, Unit>,
    val selectedState: n45<Boolean>,
    val visibleState: n45<Boolean>,
    val mode: Int
) : Function1<Video, Unit> {

    override fun invoke(video: Video) {
        when (mode) {
            0 -> {
                if (isSelected.invoke(video)) {
                    selectedState.value = true
                    visibleState.value = false
                    // A null season skips onSeasonSelected, but the video still reaches
                    // onVideoSelected.
                    video.season?.let { onSeasonSelected.invoke(it) }
                }
                onVideoSelected.invoke(video)
            }
            else -> {
                // The state flags change only for accepted videos, so a rejected video leaves both
                // holders as they were.
                if (isSelected.invoke(video)) {
                    selectedState.value = true
                    visibleState.value = false
                    video.season?.let { onSeasonSelected.invoke(it) }
                }
                onVideoSelected.invoke(video)
            }
        }
    }
}
