package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * A switch row of the audio and video settings (AudioSettingsSection); [index] picks the setting: 0 keep the DV7
 * mapping, 1 DV5 to DV8.1, 2 strip HDR10+, 3 mpv's Hi10P software fallback, 4 skip silence, 5 remember the audio
 * delay per device, 6 downmix, 7 keep the original level when downmixing, 8 tunneling, 9 optical passthrough.
 * Switching calls [onChange] with the new value; gaining focus reports the row's key to [onFocused].
 */
@Composable
fun ToggleItem(settings: PlayerSettings, onChange: (Boolean) -> Unit, onFocused: (String) -> Unit, enabled: Boolean, index: Int) {
    val (key, title, description) = when (index) {
        0 -> Triple("audio_dv7_preserve_mapping", R.string.video_dv7_preserve_mapping, R.string.video_dv7_preserve_mapping_desc)
        1 -> Triple("audio_dv5_to_dv81", R.string.video_dv5_to_dv81, R.string.video_dv5_to_dv81_desc)
        2 -> Triple("audio_strip_hdr10plus", R.string.video_strip_hdr10plus, R.string.video_strip_hdr10plus_desc)
        3 -> Triple("audio_mpv_hi10p_gnext_software_fallback", R.string.video_mpv_hi10p_fallback, R.string.video_mpv_hi10p_fallback_desc)
        4 -> Triple("audio_skip_silence", R.string.audio_skip_silence, R.string.audio_skip_silence_desc)
        5 -> Triple("audio_remember_delay_per_device", R.string.audio_remember_delay, R.string.audio_remember_delay_desc)
        6 -> Triple("audio_enable_downmix", R.string.audio_downmix, R.string.audio_downmix_desc)
        7 -> Triple("audio_downmix_normalization", R.string.audio_downmix_normalization, R.string.audio_downmix_normalization_desc)
        8 -> Triple("audio_tunneled_playback", R.string.audio_tunneled_playback, R.string.audio_tunneled_playback_desc)
        else -> Triple("audio_force_optical_passthrough", R.string.audio_passthrough, R.string.audio_passthrough_desc)
    }
    val checked = when (index) {
        0 -> settings.dv7PreserveMapping
        1 -> settings.dv5ToDv81
        2 -> settings.stripHdr10Plus
        3 -> settings.mpvHi10pSoftwareFallback
        4 -> settings.skipSilence
        5 -> settings.rememberAudioDelayPerDevice
        6 -> settings.downmixEnabled
        7 -> settings.maintainOriginalAudioOnDownmix
        8 -> settings.tunnelingEnabled
        else -> settings.forceOpticalPassthrough
    }
    Box(Modifier.onFocusChanged { if (it.hasFocus) onFocused(key) }) {
        SettingsToggleRow(stringResource(title), stringResource(description), checked, onToggle = { onChange(!checked) }, enabled = enabled)
    }
}
