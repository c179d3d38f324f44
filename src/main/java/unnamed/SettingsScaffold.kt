/*
 * Lays out a settings screen as a padded column that fills the screen. The title comes first in
 * the headline style, then the subtitle when there is one, then the caller's content, with 12 dp
 * between each.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A settings screen: its title and the line below it, then the screen's content filling the rest. */
@Composable
fun SettingsScaffold(title: String, subtitle: String?, content: @Composable () -> Unit) {
    val colors = LocalAppColors.current
    Column(
        Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = 32.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(title, color = colors.textPrimary, style = MaterialTheme.typography.headlineMedium)
        // A null, empty or blank subtitle is left out, so no empty line takes up a 12 dp gap.
        if (!subtitle.isNullOrBlank()) Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        content()
    }
}
