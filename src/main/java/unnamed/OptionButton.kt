/*
 * Lays out an option row inside a clickable surface: an optional leading icon, the label, an
 * optional value and an optional trailing icon, spaced 8 dp apart and centred vertically. The body
 * is a composable lambda that is run directly with the caller's composer.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * A selectable option row: the label (and an optional value text), marked in the accent colour
 * while [selected]; [accentColor] 0 takes the theme accent. Called with the composer, as the
 * slider row does; [defaults] bit 4 leaves the modifier at its default.
 */
fun OptionButton(
    label: String,
    value: String?,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier?,
    leadingIcon: ImageVector?,
    enabled: Boolean,
    trailingIcon: ImageVector?,
    accentColor: Long,
    compact: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // A nonzero accentColor is passed to Color as its packed 64-bit value, so it must already be
    // in that packed form.
    val content: @Composable () -> Unit = {
        val colors = LocalAppColors.current
        val accent = if (accentColor == 0L) colors.accent else Color(accentColor.toULong())
        Surface(onClick = onClick, modifier = if (defaults and 16 != 0 || modifier == null) Modifier else modifier, enabled = enabled) {
            // Compact rows use 6 dp of vertical padding instead of 10 dp, and the horizontal 14 dp
            // stays the same.
            Row(
                Modifier.padding(horizontal = 14.dp, vertical = if (compact) 6.dp else 10.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                if (leadingIcon != null) Icon(leadingIcon, null, Modifier.size(18.dp))
                // Only the label takes the accent; the value text stays secondary whether the row
                // is selected or not.
                Text(label, color = if (selected) accent else colors.textPrimary, style = MaterialTheme.typography.titleSmall)
                if (value != null) Text(value, color = colors.textSecondary)
                if (trailingIcon != null) Icon(trailingIcon, null, Modifier.size(18.dp))
            }
        }
    }
    // A composable lambda is compiled to take a composer and a changed mask, so this cast call
    // works; it is given the mask 0, not changed.
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit)(composer, 0)
}
