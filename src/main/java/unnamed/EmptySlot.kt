/*
 * Draws a full-width clickable surface with the default party-invite text, dimmed by the slot
 * style.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.sysalin.tv.R

/** A free party seat; clicking it opens the invite. */
@Composable
fun EmptySlot(onClick: () -> Unit, style: SlotStyle) {
    Surface(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        // The secondary text colour keeps its hue, and only its alpha becomes style.textAlpha. For
        // example, 0.5 draws the invite text half transparent.
        Text(
            stringResource(R.string.party_invite_default),
            Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
            color = LocalAppColors.current.textSecondary.copy(alpha = style.textAlpha),
        )
    }
}
