package unnamed

import androidx.media3.common.Player
import androidx.media3.exoplayer.SeekParameters
import kotlinx.coroutines.flow.update

/**
 * Whether a player screen still takes track updates, how a track snapshot lands in its state, and
 * the engine's position and play state as the watch-party sync reads and sets them.
 */
object PlaybackEligibility {
    /** A released player takes no more updates. */
    fun isEligible(viewModel: PlayerViewModel): Boolean = !viewModel.isReleased

    /** The engine's position, or null while no engine holds a stream. */
    fun positionMs(viewModel: PlayerViewModel): Long? =
        viewModel.attachedHolder?.positionMs() ?: viewModel.exoPlayer?.currentPosition

    /** The stream's duration; 0 or less while it is unknown. */
    fun durationMs(viewModel: PlayerViewModel): Long =
        viewModel.attachedHolder?.durationMs() ?: viewModel.exoPlayer?.duration ?: 0L

    /** Whether the engine is set to play (it may still be buffering). */
    fun isPlaying(viewModel: PlayerViewModel): Boolean =
        viewModel.attachedHolder?.isPlaying() ?: viewModel.exoPlayer?.playWhenReady ?: false

    /** Whether the engine has the stream ready to play from its position. */
    fun isReady(viewModel: PlayerViewModel): Boolean =
        viewModel.attachedHolder?.isLoaded() ?: (viewModel.exoPlayer?.playbackState == Player.STATE_READY)

    fun setPaused(viewModel: PlayerViewModel, paused: Boolean) {
        viewModel.attachedHolder?.setPaused(paused) ?: viewModel.exoPlayer?.setPlayWhenReady(!paused)
    }

    fun seekTo(viewModel: PlayerViewModel, positionMs: Long, parameters: SeekParameters, fromUser: Boolean) {
        viewModel.exoPlayer?.setSeekParameters(parameters)
        PlaybackHelper.dispatch(viewModel, SeekCommand(positionMs.coerceAtLeast(0L)), fromUser)
    }

    fun setSpeed(viewModel: PlayerViewModel, speed: Float) {
        viewModel.exoPlayer?.setPlaybackSpeed(speed)
        viewModel.attachedHolder?.setPlaybackSpeed(speed)
    }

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
