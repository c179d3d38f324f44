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

    /** The pool is shut down: no trailer player is built any more. */
    val disposed = AtomicBoolean(false)

    /** The shared player is to be released before its next use (set when a full-screen trailer leaves). */
    val pendingRelease = AtomicBoolean(false)

    /** The shared trailer player is playing. */
    @JvmField val isPlaying = MutableStateFlow(false)

    /** Allocate the trailer buffer in fixed small blocks instead of on demand. */
    var forceNativeAllocation = false

    /** Player settings that may cap the trailer buffer; null leaves the device default. */
    var settings: PlayerSettings? = null

    /** Trailer quality label ("720p", "1080p", "4K", ...); null plays the best the stream offers. */
    var quality: String? = null

    /** The height cap last applied to the player's track selection; null on a fresh player. */
    var appliedMaxHeight: Int? = null

    /** Releases the shared trailer player; the next trailer builds a new one. */
    fun releasePlayer() {
        pendingRelease.set(false)
        player?.let { runCatching { it.release() } }
        player = null
        appliedMaxHeight = null
        isPlaying.value = false
    }

    /** Detail playback ends: the shared player is released and trailers may play again. */
    fun release() {
        player?.let { runCatching { it.release() } }
        player = null
        detailClaimed.set(false)
        activeState.value = true
    }
}
