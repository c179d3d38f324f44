/*
 * Handles a picked video. When shouldHandle accepts it, the handler shows the sheet, clears the
 * loading flag, reports the season if there is one, and opens the video through DetailActions with
 * the shared navigation, stream, progress and callback states. onVideoSelected then runs for every
 * video.
 */
package unnamed

import com.sysalin.tv.domain.model.Video

class VideoSelectHandler(
    private val shouldHandle: Function1<Video, Boolean>,
    private val onSeasonChanged: Function1<Int, Unit>,
    private val onVideoSelected: Function1<Video, Unit>,
    private val isSheetVisible: MutableState<Boolean>,
    private val isLoading: MutableState<Boolean>,
    private val playbackState: NavigationController,
    private val onSelectedStream: MutableState<com.sysalin.tv.domain.model.Stream?>,
    private val progressState: IntState,
    private val onOpenPlayer: MutableState<Function0<Unit>?>,
    private val onOpenSubtitles: MutableState<Function0<Unit>?>,
    private val onOpenEpisodes: MutableState<Function0<Unit>?>,
    private val onOpenSources: MutableState<Function0<Unit>?>,
    private val onOpenAudio: MutableState<Function0<Unit>?>,
    private val onOpenQuality: MutableState<Function0<Unit>?>
) : Function1<Video, Unit> {

    override fun invoke(video: Video) {
        if (shouldHandle(video)) {
            isSheetVisible.value = true
            isLoading.value = false
            val season = video.season
            // Season is nullable, so onSeasonChanged runs only for videos that have one; openVideo
            // runs either way.
            if (season != null) {
                onSeasonChanged(season)
            }
            val id = video.id
            DetailActions.openVideo(
                playbackState, onSelectedStream, progressState, onOpenPlayer, onOpenSubtitles,
                onOpenEpisodes, onOpenSources, onOpenAudio, onOpenQuality, id, true
            )
        }
        // This call sits outside the if, so it runs even when shouldHandle returns false.
        onVideoSelected(video)
    }
}
