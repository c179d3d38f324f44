/*
 * Wraps settings rows in a column drawn over the theme's card background, with corners rounded by
 * cardCornerRadius.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A card holding settings rows. */
@Composable
fun SettingsCard(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    // The caller's modifier comes first, so its size and spacing sit outside the card. Padding
    // comes after the background, so the 8 dp stays inside it.
    Column(
        modifier.background(LocalAppColors.current.cardBackground, RoundedCornerShape(cardCornerRadius)).padding(8.dp),
        content = content,
    )
}
