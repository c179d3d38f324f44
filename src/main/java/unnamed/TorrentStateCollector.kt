/*
 * Maps each torrent state into the player view model's UI state. Connecting shows a preparing
 * message with no progress, Streaming builds a status line and a delivered-bytes fraction, Error
 * fails the completion and Idle changes nothing. Repeated completion calls are harmless, since
 * complete and completeExceptionally have no effect once the deferred is finished.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import com.sysalin.tv.core.torrent.TorrentState
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.flow.update

/**
 * Reacts to one torrent session state transition: updates the overlay status text / progress while
 * connecting and streaming, completes [completion] once [totalBytes] have been delivered, and fails
 * it when the session reports an error.
 */
class TorrentStateCollector(
    val viewModel: PlayerViewModel,
    val suppressText: Boolean,
    val context: Context,
    val totalBytes: Long,
    val completion: CompletableDeferred<Unit>,
) {
    suspend operator fun invoke(state: TorrentState) {
        when (state) {
            is TorrentState.Connecting -> {
                viewModel.uiStateFlow.update {
                    val updated =
                        it.copy(
                            loadingMessage = context.getString(R.string.torrent_status_preparing),
                            loadingProgress = null,
                        )
                    // Keeps the current instance when the copy is equal to it, so an unchanged
                    // state is not replaced.
                    if (updated != it) updated else it
                }
            }
            is TorrentState.Streaming -> {
                val statusText =
                    if (suppressText) {
                        // With suppressText the message is cleared, but progress below is still
                        // updated.
                        null
                    } else {
                        // Live download throughput, not the cumulative served-to-player bytes.
                        val speed =
                            if (state.downloadSpeed >= 1024 * 1024) {
                                context.getString(
                                    R.string.torrent_download_speed_mbps,
                                    "%.1f".format(state.downloadSpeed / (1024.0 * 1024.0)),
                                )
                            } else if (state.downloadSpeed >= 1024) {
                                context.getString(
                                    R.string.torrent_download_speed_kbps,
                                    "%.0f".format(state.downloadSpeed / 1024.0),
                                )
                            } else {
                                context.getString(
                                    R.string.torrent_download_speed_bps,
                                    state.downloadSpeed,
                                )
                            }
                        val peersInfo = context.getString(R.string.torrent_peers_info, state.seeds, state.peers)
                        val mbLoaded =
                            context.getString(
                                R.string.torrent_mb_loaded,
                                "%.1f".format(state.loadedBytes / (1024.0 * 1024.0)),
                            )
                        context.getString(R.string.torrent_buffering_status, mbLoaded, peersInfo, speed)
                    }

                // Fraction of the expected bytes already delivered, for example 30 MB of 120 MB
                // gives 0.25; delivery past the total is clamped to 1.
                val progress =
                    (state.deliveredBytes.toFloat() / totalBytes.toFloat()).coerceIn(
                        0f,
                        1f,
                    )
                viewModel.uiStateFlow.update {
                    val updated = it.copy(loadingMessage = statusText, loadingProgress = progress)
                    if (updated != it) updated else it
                }

                // Completes as soon as delivered bytes reach the total, even while streaming
                // continues.
                if (state.deliveredBytes >= totalBytes) {
                    completion.complete(Unit)
                }
            }
            is TorrentState.Error -> {
                // Fails the completion with the session's message, so whoever awaits it gets that
                // exception.
                completion.completeExceptionally(Exception(state.message))
            }
            is TorrentState.Idle -> Unit
        }
    }
}
