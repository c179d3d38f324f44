package unnamed

import com.sysalin.tv.domain.model.Stream

/** Actions of the detail screen's episode sheet. */
object DetailActions {
    /**
     * Opens the sheet for the video [videoId]: the stream chosen for the previous video, the sheet's
     * focus and its pending open actions are cleared, and the video id (with whether the user picked
     * it, [manualSelection]) is handed to the current screen's saved state.
     */
    fun openVideo(
        navController: NavigationController,
        selectedStream: MutableState<Stream?>,
        focusIndex: IntState,
        onOpenPlayer: MutableState<Function0<Unit>?>,
        onOpenSubtitles: MutableState<Function0<Unit>?>,
        onOpenEpisodes: MutableState<Function0<Unit>?>,
        onOpenSources: MutableState<Function0<Unit>?>,
        onOpenAudio: MutableState<Function0<Unit>?>,
        onOpenQuality: MutableState<Function0<Unit>?>,
        videoId: String,
        manualSelection: Boolean,
    ) {
        selectedStream.value = null
        focusIndex.intValue = 0
        for (action in listOf(onOpenPlayer, onOpenSubtitles, onOpenEpisodes, onOpenSources, onOpenAudio, onOpenQuality)) {
            action.value = null
        }
        navController.currentBackStackEntry?.savedStateHandle?.let { saved ->
            saved["selectedVideoId"] = videoId
            saved["manualSelection"] = manualSelection
        }
    }
}
