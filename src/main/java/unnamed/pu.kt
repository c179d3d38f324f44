/*
 * Composes a button's content for the night-mode setting. The mode picks a label resource, that
 * label fills a formatted string, and the text sits in a padded full-width row. The on flag only
 * changes the text's opacity.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** Button contents in a scope (case 1: the night-mode button, "Night mode: <mode>", brighter while a mode is on). */
class pu(private val mode: NightMode, private val on: Boolean, private val index: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        // The content is built as a composable lambda so that it can run inside the caller's
        // composer.
        val content: @Composable () -> Unit = {
            val label = stringResource(
                when (mode) {
                    // The when is an expression with no else, so it must cover every NightMode
                    // value; adding a value without a branch here stops compilation.
                    NightMode.OFF -> R.string.night_mode_off
                    NightMode.AUTO -> R.string.night_mode_auto
                    NightMode.LIGHT -> R.string.night_mode_light
                    NightMode.STRONG -> R.string.night_mode_strong
                },
            )
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // night_mode_current takes the label as its format argument. Alpha is 1 while on
                // is true and 0.85 otherwise, so with on false the text is white at 85 percent.
                Text(
                    stringResource(R.string.night_mode_current, label),
                    color = Color.White.copy(alpha = if (on) 1f else 0.85f),
                    style = MaterialTheme.typography.bodyLarge,
                )
            }
        }
        // A composable lambda compiles to a function of the composer and a changed int; calling it
        // through that type with changed 0 runs it in the caller's composition.
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
