/*
 * Keeps each header and note as one composable lambda held by the object, so every caller reuses
 * the same instance. Each lambda reads its text from string resources when it is drawn.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** The headers and notes between the audio and video rows of the playback settings (AudioSettingsSection). */
object SettingsHeaders {
    val audioHeader: @Composable () -> Unit = { SectionHeader(stringResource(R.string.audio_settings_group)) }
    /**
     * The passthrough info is drawn as a small secondary note, not as a header.
     */
    val audioPassthroughInfo: @Composable () -> Unit = { Note(stringResource(R.string.audio_passthrough_info)) }
    val audioAdvancedHeader: @Composable () -> Unit = { SectionSubheader(stringResource(R.string.audio_advanced_header)) }
    /**
     * The same header component, drawn in the warning style.
     */
    val audioAdvancedWarning: @Composable () -> Unit = {
        SectionHeader(stringResource(R.string.audio_advanced_warning), style = SectionHeaderStyle.Warning)
    }
    val videoHeader: @Composable () -> Unit = { SectionHeader(stringResource(R.string.stream_info_video_section)) }

    @Composable
    private fun Note(text: String) {
        // The 18 dp side padding matches the text inset of the settings rows in SettingsRowFrame.
        Text(
            text,
            modifier = Modifier.padding(horizontal = 18.dp, vertical = 4.dp),
            color = LocalAppColors.current.textSecondary,
            style = MaterialTheme.typography.bodySmall,
        )
    }
}
