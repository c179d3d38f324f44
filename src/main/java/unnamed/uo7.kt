package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/**
 * The settings pages' pieces, called with the composer: k a page (its title and subtitle over the content),
 * c a section header, f a card of rows with an optional header. Contents are ColumnScope lambdas.
 */
@Suppress("UNCHECKED_CAST")
object uo7 {
    // The page's flag (mask bit 2) is left at its default by every caller: the page fills the screen.
    @JvmStatic
    fun k(title: String, subtitle: String?, compact: Boolean, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        defaults: Int) {
        val page: @Composable () -> Unit = {
            val colors = LocalAppColors.current
            Column(Modifier.fillMaxSize().padding(horizontal = 48.dp, vertical = if (compact) 16.dp else 32.dp)) {
                Text(title, color = colors.textPrimary, style = MaterialTheme.typography.headlineSmall)
                if (!subtitle.isNullOrBlank()) {
                    Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
                }
                content.asLambda<@Composable ColumnScope.() -> Unit>()()
            }
        }
        (page as (Composer, Int) -> Unit)(composer, 0)
    }

    // SectionHeader(title, subtitle, style); mask bit 2 leaves the style at Normal.
    @JvmStatic
    fun c(changed: Int, defaults: Int, composer: Composer, style: SectionHeaderStyle?, title: String, subtitle: String?) {
        val header: @Composable () -> Unit = {
            SectionHeader(title, subtitle, if (defaults and 4 != 0 || style == null) SectionHeaderStyle.Normal else style)
        }
        (header as (Composer, Int) -> Unit)(composer, 0)
    }

    // SettingsCard(modifier) holding the content, under SectionHeader(title, subtitle) when a title is given.
    @JvmStatic
    fun f(modifier: Modifier?, title: String?, subtitle: String?, content: Function3<*, *, *, *>, composer: Composer, changed: Int,
        defaults: Int) {
        val card: @Composable () -> Unit = {
            if (title != null) SectionHeader(title, subtitle)
            SettingsCard(modifier ?: Modifier, content.asLambda<@Composable ColumnScope.() -> Unit>())
        }
        (card as (Composer, Int) -> Unit)(composer, 0)
    }

    // A choice dialog of cp7 options (OptionSelectionDialog), the current value marked; width and height in dp.
    @JvmStatic
    fun j(title: String, options: List<cp7>, current: Any?, onSelect: Function1<Any?, Unit>, onDismiss: Function0<Unit>,
        subtitle: String?, width: Float, height: Float, composer: Composer, changed: Int, defaults: Int) {
        val dialog: @Composable () -> Unit = {
            OptionSelectionDialog(title, subtitle, options, current, width.dp, height.dp, onSelect, onDismiss)
        }
        (dialog as (Composer, Int) -> Unit)(composer, 0)
    }
}
