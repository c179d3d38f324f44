/*
 * Shows a semi-transparent box that fades in and out, with the swarm's seed and peer counts, the
 * download speed in its largest fitting unit and, when the total size is known, the downloaded
 * share. Every value arrives as a parameter, and the composable only formats and lays them out as
 * white small labels.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * The torrent's swarm while it streams: seeds and peers, the download speed (B/s, KB/s or MB/s) and,
 * when the size is known, the share downloaded.
 */
@Composable
fun PeerStatsOverlay(
    visible: Boolean,
    downloadedBytes: Long,
    totalBytes: Long,
    peers: Int,
    seeds: Int,
    downloadSpeed: Long,
    modifier: Modifier,
) {
    AnimatedVisibility(visible = visible, modifier = modifier, enter = fadeIn(), exit = fadeOut()) {
        Column(
            modifier = Modifier
                .background(Color.Black.copy(alpha = 0.6f), RoundedCornerShape(AppRadius.small))
                .padding(horizontal = AppSpacing.small, vertical = AppSpacing.extraSmall),
        ) {
            val style = MaterialTheme.typography.labelSmall
            Text(text = stringResource(R.string.torrent_peers_info, seeds.toString(), peers.toString()), color = Color.White, style = style)
            // Units step by 1024. From 1,048,576 B/s up, it shows megabytes with one decimal, so
            // 3,145,728 gives 3.0. From 1,024 it shows whole kilobytes rounded down, so 1,536
            // gives 1. Below that it shows bytes.
            val speed = when {
                downloadSpeed >= 1_048_576L -> stringResource(R.string.torrent_download_speed_mbps, "%.1f".format(downloadSpeed / 1_048_576.0))
                downloadSpeed >= 1_024L -> stringResource(R.string.torrent_download_speed_kbps, (downloadSpeed / 1_024L).toString())
                else -> stringResource(R.string.torrent_download_speed_bps, downloadSpeed.toString())
            }
            Text(text = speed, color = Color.White, style = style)
            if (totalBytes > 0L) {
                // The percent is an integer rounded down, so 250 of 1,000 bytes gives 25. It is
                // clamped to 0..100, and the size check above keeps the division off zero.
                Text(text = "${(downloadedBytes * 100L / totalBytes).coerceIn(0L, 100L)}%", color = Color.White, style = style)
            }
        }
    }
}
