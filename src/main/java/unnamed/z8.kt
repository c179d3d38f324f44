/*
 * Draws the contents of the keep-amplification toggle's button: the description fills the row from
 * the left, and the On or Off state sits at the end, dimmed when off. invoke ignores the scope and
 * changed mask it gets and composes the row through the given composer.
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

/**
 * Button contents in a scope (case 1: the keep-amplification toggle: "Kept for all streams (0 to 10)" with its
 * On/Off state).
 */
class z8(private val on: Boolean, private val index: Int) : (Any?, Composer, Int) -> Unit {
    override fun invoke(scope: Any?, composer: Composer, changed: Int) {
        val content: @Composable () -> Unit = {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The description is formatted with 0 and 10 as its two arguments. weight(1f) lets
                // it wrap within the space the state text leaves.
                Text(
                    stringResource(R.string.amplification_persist_desc, 0, 10),
                    Modifier.weight(1f),
                    color = Color.White,
                    style = MaterialTheme.typography.bodyLarge,
                )
                // When on is false this shows the Off string in 60% white; when on is true it
                // shows On in full white.
                Text(
                    stringResource(if (on) R.string.state_on else R.string.state_off),
                    color = Color.White.copy(alpha = if (on) 1f else 0.6f),
                    style = MaterialTheme.typography.labelLarge,
                )
            }
        }
        @Suppress("UNCHECKED_CAST")
        (content as (Composer, Int) -> Unit)(composer, 0)
    }
}
