package unnamed

import kotlinx.coroutines.flow.update

/** Whether a player screen still takes track updates, and how a track snapshot lands in its state. */
object PlaybackEligibility {
    /** A released player takes no more updates. */
    fun isEligible(viewModel: PlayerViewModel): Boolean = !viewModel.isReleased

    fun applyTracks(viewModel: PlayerViewModel, tracks: TracksResult) {
        viewModel.playerStateFlow.update {
            it.copy(
                audioTracks = tracks.audioTracks,
                subtitleTracks = tracks.subtitleTracks,
                selectedAudioTrackIndex = tracks.selectedAudioTrackIndex,
                selectedSubtitleTrackIndex = tracks.selectedSubtitleTrackIndex,
            )
        }
    }
}
