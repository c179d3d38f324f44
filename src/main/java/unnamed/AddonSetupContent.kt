/*
 * Centres a heading, a hint and one button in the whole available area. The button does nothing
 * but call onDone.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.sysalin.tv.R

/** Shown in essential mode while no addon is installed: what is missing, and a way past it. */
@Composable
fun AddonSetupContent(onDone: () -> Unit, modifier: Modifier = Modifier) {
    // spacedBy with CenterVertically keeps 16 dp between the three items and centres the group
    // vertically when it is shorter than the area.
    Column(
        modifier = modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.addon_error_missing_message), style = MaterialTheme.typography.headlineMedium)
        Text(stringResource(R.string.addon_error_missing_hint), style = MaterialTheme.typography.bodyLarge)
        // The button uses the player's skip label. Nothing is stored here, so the effect of the
        // click rests entirely on onDone.
        Button(onClick = onDone) { Text(stringResource(R.string.player_skip)) }
    }
}
