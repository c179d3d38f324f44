package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/**
 * The rows of the playback settings between the video header and the engine's video rows (AudioSettingsSection):
 * the audio and subtitle delays (each expands into a stepper while it is edited, and shows only while the list
 * [isExpanded]), then restoring the audio and video defaults and the help. Each row reports its key on focus to
 * [focusedItemState] and takes its focus requester from [itemRegistry], so focus can come back to it.
 */
class PlaybackDelayRows(
    val playbackState: PlaybackState,
    val visibleState: ObservableValue<SettingsCategory?>,
    val itemRegistry: ItemFocusRegistry,
    val isExpanded: Boolean,
    val focusedItemState: ObservableValue<String?>,
    val playerSettings: PlayerSettings,
    val onResetAudioDelay: () -> Unit,
    val onRestoreDefaults: () -> Unit,
    val onOpenHelp: () -> Unit,
    val expandedState: ObservableValue<ExpandedValueOption?>,
    val onSetAudioDelay: (Int) -> Unit,
    val onSetSubtitleDelay: (Int) -> Unit,
) : (SettingsListScope) -> Unit {
    override fun invoke(scope: SettingsListScope) {
        if (isExpanded) {
            scope.item(key = "audio_delay") {
                DelayRow("audio_delay", R.string.audio_delay, playerSettings.audioDelayMs, ExpandedValueOption.AUDIO_DELAY, this, onSetAudioDelay, onResetAudioDelay)
            }
            scope.item(key = "subtitle_delay") {
                DelayRow("subtitle_delay", R.string.subtitle_delay, playerSettings.subtitleDelayMs, ExpandedValueOption.SUBTITLE_DELAY, this, onSetSubtitleDelay) { onSetSubtitleDelay(0) }
            }
        }
        scope.item(key = "audio_video_defaults") {
            ActionRow("audio_video_defaults", R.string.audio_video_restore_defaults, this, onRestoreDefaults)
        }
        scope.item(key = "audio_video_help") {
            ActionRow("audio_video_help", R.string.audio_video_help, this, onOpenHelp)
        }
    }
}

/** A row that runs [onClick]; it waits while a value of the list is expanded. */
@Composable
private fun ActionRow(key: String, title: Int, rows: PlaybackDelayRows, onClick: () -> Unit) {
    Box(Modifier.focusRequester(rows.itemRegistry.requester(key)).onFocusChanged { if (it.hasFocus) rows.focusedItemState.value = key }) {
        settingsItem(title = stringResource(title), onClick = onClick, enabled = !rows.playbackState.isExpanded)
    }
}

/**
 * A delay row: its value in milliseconds; choosing it expands it ([option]) into steps of [DELAY_STEP_MS] either way
 * ([onSet]) and a reset ([onReset]); choosing it again folds it.
 */
@Composable
private fun DelayRow(key: String, title: Int, delayMs: Int, option: ExpandedValueOption, rows: PlaybackDelayRows, onSet: (Int) -> Unit, onReset: () -> Unit) {
    val isOpen = rows.expandedState.value == option
    Column(Modifier.onFocusChanged { if (it.hasFocus) rows.focusedItemState.value = key }) {
        Box(Modifier.focusRequester(rows.itemRegistry.requester(key))) {
            settingsItem(
                title = stringResource(title),
                subtitle = stringResource(R.string.delay_value_ms, delayMs),
                onClick = { rows.expandedState.value = if (isOpen) null else option },
                enabled = isOpen || !rows.playbackState.isExpanded,
            )
        }
        if (isOpen) {
            Row(Modifier.padding(horizontal = 18.dp), horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                SettingsChip(label = "-$DELAY_STEP_MS", isSelected = false, onClick = { onSet(delayMs - DELAY_STEP_MS) })
                SettingsChip(label = "+$DELAY_STEP_MS", isSelected = false, onClick = { onSet(delayMs + DELAY_STEP_MS) })
                SettingsChip(label = stringResource(R.string.delay_reset), isSelected = false, onClick = onReset)
            }
        }
    }
}

/** The step of a delay row, in milliseconds. */
private const val DELAY_STEP_MS = 50
