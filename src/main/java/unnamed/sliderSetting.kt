/*
 * Draws a stepped number setting as one row: a title filling the spare width, a left chip, the
 * value label and a right chip. The chips hold no state; they report a new value through
 * onValueChange, and the caller must pass it back as value. A disabled row is drawn at 40% opacity
 * and its chips do nothing.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A number setting: the title, then down/up buttons that move [value] by [step] within [min]..[max]. */
@Composable
fun sliderSetting(
    title: String,
    value: Int,
    valueLabel: String,
    min: Int,
    max: Int,
    step: Int,
    enabled: Boolean,
    onValueChange: (Int) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = AppDimens.spacingSmall)
            .alpha(if (enabled) 1f else 0.4f),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = title,
            modifier = Modifier.weight(1f),
            color = LocalAppColors.current.textPrimary,
            style = MaterialTheme.typography.bodyLarge,
        )
        // Ignored once value is at or below min; otherwise clamped, so value 3, step 5, min 0
        // reports 0, not -2.
        ActionChip(
            icon = Icons.AutoMirrored.Filled.KeyboardArrowLeft,
            onClick = { if (enabled && value > min) onValueChange((value - step).coerceAtLeast(min)) },
        )
        // Shown as given, so the caller formats it to match value.
        InfoText(valueLabel)
        // Clamped the same way: value 98, step 5, max 100 reports 100.
        ActionChip(
            icon = Icons.AutoMirrored.Filled.KeyboardArrowRight,
            onClick = { if (enabled && value < max) onValueChange((value + step).coerceAtMost(max)) },
        )
    }
}
