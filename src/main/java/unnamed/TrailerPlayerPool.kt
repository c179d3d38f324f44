package unnamed

import android.content.Context
import androidx.media3.exoplayer.ExoPlayer
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.flow.MutableStateFlow

class TrailerPlayerPool(
    val context: Context,
    val playerSettingsDataStore: PlayerSettingsDataStore,
    val trailerSettingsDataStore: TrailerSettingsDataStore,
) {
    /** The one trailer player the screens share; null until one is built or after release. */
    var player: ExoPlayer? = null

    /** Trailers may play (false while detail playback holds the screen). */
    val activeState = MutableStateFlow(true)

    /** Detail playback has taken the shared player over. */
    val detailClaimed = AtomicBoolean(false)

    /** Detail playback ends: the shared player is released and trailers may play again. */
    fun release() {
        player?.let { runCatching { it.release() } }
        player = null
        detailClaimed.set(false)
        activeState.value = true
    }
}
