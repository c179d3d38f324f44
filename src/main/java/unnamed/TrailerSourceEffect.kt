package unnamed

import androidx.compose.runtime.MutableState
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the trailer into the shared player: while the trailer is shown and has a stream URL, the
 * URL becomes the player's item (its id the trailer key) and plays; otherwise the player pauses.
 * A new item clears the first-frame flag until the listener sees its first frame.
 */
class TrailerSourceEffect(
    private val player: ExoPlayer?,
    private val autoPlay: Boolean,
    private val visible: Boolean,
    private val streamUrl: String?,
    private val trailerKey: String?,
    private val firstFrameState: MutableState<Boolean>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val exoPlayer = player ?: return
        if (!visible || streamUrl == null) {
            exoPlayer.pause()
            return
        }
        if (exoPlayer.currentMediaItem?.localConfiguration?.uri?.toString() != streamUrl) {
            firstFrameState.value = false
            exoPlayer.setMediaItem(MediaItem.Builder().setUri(streamUrl).setMediaId(trailerKey ?: streamUrl).build())
            exoPlayer.prepare()
        }
        exoPlayer.playWhenReady = true
    }
}
