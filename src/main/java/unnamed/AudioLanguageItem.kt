package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import com.sysalin.tv.R

/**
 * A row of the audio and video settings (AudioSettingsSection) that shows a value and opens its picker ([onClick]);
 * [index] picks the value: 0 the preferred audio language, 1 the Dolby Vision (DV7) mode, 2 the decoder (mpv's
 * hardware decoding), 3 the second audio language, 4 the audio decoder priority, 5 the output channels. Gaining
 * focus reports the row's key to [onFocused].
 */
@Composable
fun AudioLanguageItem(settings: PlayerSettings, onClick: () -> Unit, onFocused: (String) -> Unit, enabled: Boolean, index: Int) {
    val (key, title) = when (index) {
        0 -> "audio_preferred_language" to R.string.audio_preferred_language
        1 -> "audio_dv7_handling_mode" to R.string.dv_mode
        2 -> "audio_mpv_hardware_decode_mode" to R.string.decoder_mode_title
        3 -> "audio_secondary_preferred_language" to R.string.audio_fallback_language
        4 -> "audio_decoder_priority" to R.string.audio_decoder_priority
        else -> "audio_number_of_channels" to R.string.settings_audio_output
    }
    val value = when (index) {
        0 -> languageLabel(settings.preferredAudioLanguage)
        1 -> stringResource(dolbyVisionModeLabel(settings.dolbyVisionMode))
        2 -> stringResource(decoderModeLabel(settings.decoderMode))
        3 -> languageLabel(settings.secondaryAudioLanguage)
        4 -> stringResource(decoderPriorityLabel(settings.decoderPriority))
        else -> settings.audioOutputChannels.value
    }
    Box(Modifier.onFocusChanged { if (it.hasFocus) onFocused(key) }) {
        settingsItem(title = stringResource(title), subtitle = value, onClick = onClick, enabled = enabled)
    }
}

/** A language code's name, or "Automatic" when none is chosen. */
@Composable
private fun languageLabel(code: String?): String =
    code?.let { OptionList.labelOf(OptionList.Language(it)) } ?: stringResource(R.string.subtitle_language_auto)

/** The audio decoder priority's name: ExoPlayer's extension renderer mode 0, 1 or 2. */
fun decoderPriorityLabel(mode: Int): Int = when (mode) {
    0 -> R.string.audio_decoder_priority_device
    1 -> R.string.audio_decoder_priority_device_first
    else -> R.string.audio_decoder_priority_app_first
}
