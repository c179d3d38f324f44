package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Button
import androidx.tv.material3.Text
import com.sysalin.tv.R

/**
 * Shown while mode or range matching is on but the display cannot do it (unsupported or
 * restricted): buttons that turn off mode matching, range matching, or both. Up from them returns
 * to [upFocus].
 */
@Composable
fun DisplayModeControls(
    state: PlayerState,
    modeMatching: Boolean,
    rangeMatching: Boolean,
    onDisableMode: () -> Unit,
    onDisableRange: () -> Unit,
    onDisableBoth: () -> Unit,
    upFocus: FocusRequester,
) {
    if (state.isSupported && !state.isRestricted) return
    if (!modeMatching && !rangeMatching) return
    val off = stringResource(R.string.settings_display_match_off)
    Row(Modifier.padding(horizontal = 18.dp, vertical = 8.dp).focusProperties { up = upFocus }, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
        if (modeMatching) Button(onClick = onDisableMode) { Text(stringResource(R.string.settings_display_match) + ": " + off) }
        if (rangeMatching) Button(onClick = onDisableRange) { Text(stringResource(R.string.settings_dynamic_range_matching) + ": " + off) }
        if (modeMatching && rangeMatching) Button(onClick = onDisableBoth) { Text(off) }
    }
}
