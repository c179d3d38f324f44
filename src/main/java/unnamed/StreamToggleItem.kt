package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * A switch row of the playback pane's stream rows (PlaybackCollapsibleSection); [index] picks the setting: 0 the
 * external player gets the stream's subtitle, 1 it gets the skip segments, 2 a stream that mpv fails to start plays
 * with ExoPlayer. Switching calls [onChange] with the new value.
 */
@Composable
fun StreamToggleItem(settings: PlaybackSettings, onChange: (Boolean) -> Unit, index: Int) {
    val (title, description, checked) = when (index) {
        0 -> Triple(R.string.external_player_forward_subtitles, R.string.external_player_forward_subtitles_desc, settings.externalPlayerForwardSubtitles)
        1 -> Triple(R.string.external_player_send_skip_segments, R.string.external_player_send_skip_segments_desc, settings.externalPlayerSendSkipSegments)
        else -> Triple(R.string.stream_auto_switch_internal_player_on_error, R.string.stream_auto_switch_internal_player_on_error_desc, settings.autoSwitchInternalPlayerOnError)
    }
    SettingsToggleItem(
        title = stringResource(title),
        subtitle = stringResource(description),
        checked = checked,
        onToggle = { onChange(!checked) },
        modifier = Modifier.fillMaxWidth()
    )
}
