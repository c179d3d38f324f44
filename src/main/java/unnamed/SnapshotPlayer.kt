/*
 * Exposes a playback snapshot to a media session as a one-item Media3 player on the main looper.
 * Each getState call rebuilds the whole state from whatever snapshotProvider returns. refresh must
 * be called after the snapshot changes, because nothing else invalidates the state. Seek and
 * play/pause requests are not applied here. When the view model is eligible and unlocked, they are
 * forwarded through PlaybackHelper.dispatch. Every handler returns an already-completed future, so
 * the session only sees the outcome on the next refresh.
 */
package unnamed

import android.os.Looper
import androidx.media3.common.C
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import com.google.common.util.concurrent.ListenableFuture

class SnapshotPlayer(
    private val snapshotProvider: SnapshotProvider,
    private val commandTarget: UnnamedPlayback,
) : SimpleBasePlayer(Looper.getMainLooper()) {

    override fun getState(): State {
        // The provider's result is cast to PlayerSnapshot. A provider returning another type fails
        // here with ClassCastException.
        val snapshot = snapshotProvider() as PlayerSnapshot
        val availableCommands = Player.Commands.Builder()
            .addAll(
                Player.COMMAND_PLAY_PAUSE,
                Player.COMMAND_RELEASE,
                Player.COMMAND_GET_CURRENT_MEDIA_ITEM,
                Player.COMMAND_GET_TIMELINE,
                Player.COMMAND_GET_METADATA,
                Player.COMMAND_GET_METADATA,
                Player.COMMAND_GET_AUDIO_ATTRIBUTES,
                Player.COMMAND_GET_VOLUME,
                Player.COMMAND_GET_TRACKS,
            )
            .apply {
                // Seek commands are advertised only for seekable snapshots, so the session hides
                // seeking otherwise.
                if (snapshot.isSeekable) {
                    addAll(Player.COMMAND_SEEK_IN_CURRENT_MEDIA_ITEM, Player.COMMAND_SEEK_BACK, Player.COMMAND_SEEK_FORWARD)
                }
            }
            .build()
        val playerItem = snapshot.mediaItem
        // Seconds become microseconds: 90 s gives 90,000,000 µs. Zero or negative means the
        // duration is unknown.
        val duration = if (snapshot.durationSec > 0L) snapshot.durationSec * 1_000_000L else C.TIME_UNSET
        val resolvedItemData = MediaItemData.Builder(snapshot.uid)
            .setMediaItem(playerItem)
            .setMediaMetadata(playerItem.mediaMetadata)
            .setDurationUs(duration)
            .setIsSeekable(snapshot.isSeekable)
            .build()
        return State.Builder()
            .setAvailableCommands(availableCommands)
            .setPlayWhenReady(snapshot.playWhenReady, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setPlaybackState(
                when {
                    // Ended takes precedence over buffering, and everything else is reported as
                    // ready.
                    snapshot.isEnded -> Player.STATE_ENDED
                    snapshot.isBuffering -> Player.STATE_BUFFERING
                    else -> Player.STATE_READY
                },
            )
            .setSeekBackIncrementMs(5_000L)
            .setSeekForwardIncrementMs(15_000L)
            .setPlaybackParameters(PlaybackParameters(snapshot.playbackSpeed))
            .setContentPositionMs(snapshot.positionMs.coerceAtLeast(0L))
            .setContentBufferedPositionMs(
                PositionSupplier.getConstant(snapshot.bufferedPositionMs.coerceAtLeast(snapshot.positionMs)),
            )
            .setPlaylist(listOf(resolvedItemData))
            .setCurrentMediaItemIndex(0)
            .build()
    }

    /** The session reads a fresh snapshot. */
    fun refresh() = invalidateState()

    /**
     * Release completes at once and frees nothing here.
     */
    override fun handleRelease(): ListenableFuture<*> = VoidFutures.COMPLETED

    override fun handleSeek(mediaItemIndex: Int, positionMs: Long, seekCommand: Int): ListenableFuture<*> {
        // Only index 0 exists in the one-item playlist, so seeks to any other index are ignored.
        if (mediaItemIndex == 0) {
            // Negative targets are clamped to zero before dispatch.
            val target = positionMs.coerceAtLeast(0L)
            commandTarget.viewModel.takeIf { PlaybackEligibility.isEligible(it) && !it.isLocked }?.let {
                PlaybackHelper.dispatch(it, SeekCommand(target), false)
            }
        }
        return VoidFutures.COMPLETED
    }

    override fun handleSetPlayWhenReady(playWhenReady: Boolean): ListenableFuture<*> {
        commandTarget.viewModel.takeIf { PlaybackEligibility.isEligible(it) && !it.isLocked }?.let {
            // PlayWhenReadyCommand carries no value. It is dispatched only when the requested
            // state differs from the snapshot's, so repeating the current state sends nothing.
            if ((snapshotProvider() as PlayerSnapshot).playWhenReady != playWhenReady) {
                PlaybackHelper.dispatch(it, PlayWhenReadyCommand, false)
            }
        }
        return VoidFutures.COMPLETED
    }
}
