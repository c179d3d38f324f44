/*
 * Draws a settings group as a full-width column with 6 dp gaps: the title, an optional subtitle,
 * then the caller's rows, all run in the composer passed in.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** A titled group of settings rows: the title and the line under it, then [content] in a column. */
@Suppress("UNCHECKED_CAST")
fun titledSection(title: String, subtitle: String?, content: ComposableLambda, composer: Composer) {
    // The body is cast to its composer-taking function form so it runs in the caller's composer
    // with no changed flags.
    val body: @Composable () -> Unit = {
        Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Text(title, color = LocalAppColors.current.textPrimary, style = MaterialTheme.typography.titleMedium)
            // A null, empty or blank subtitle draws no second line.
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            // Content runs in the column's scope, so its rows stack under the title.
            content.invoke(this, currentComposer, 0)
        }
    }
    (body as (Composer, Int) -> Unit)(composer, 0)
}
