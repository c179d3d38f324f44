/*
 * Draws a clickable TV surface that fills the width it is given. Inside is one vertically centred
 * row with an optional icon, the label and an optional grey second line.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/** A full-width focusable row button with a label, an optional second line and a leading icon. */
@Composable
fun FocusButton(
    label: String,
    description: String?,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    leadingIcon: ImageVector? = null,
) {
    // The caller's modifier comes first, so fillMaxWidth applies after any size or padding the
    // caller set.
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        // Inner padding is 18dp sideways and 12dp vertically; children sit 10dp apart, so a
        // missing icon or description leaves no extra gap.
        Row(
            Modifier.padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Null content description: the icon is decoration and the label carries the meaning.
            if (leadingIcon != null) Icon(leadingIcon, null, Modifier.size(18.dp))
            Text(label)
            // Only the second line is tinted textSecondary; the label keeps the surface's content
            // colour.
            if (description != null) Text(description, color = LocalAppColors.current.textSecondary)
        }
    }
}
