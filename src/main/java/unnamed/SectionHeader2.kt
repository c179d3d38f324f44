package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Text

/** How a settings section header is coloured: plain, or as a warning. */
enum class SectionHeaderStyle { Normal, Warning }

/** The title of a settings section, with an optional line below it. */
@Composable
fun SectionHeader(text: String, subtitle: String? = null, style: SectionHeaderStyle = SectionHeaderStyle.Normal) {
    val colors = LocalAppColors.current
    Column(Modifier.padding(start = 18.dp, end = 18.dp, top = 18.dp, bottom = 6.dp)) {
        Text(
            text,
            color = if (style == SectionHeaderStyle.Warning) colors.error else colors.accent,
            style = MaterialTheme.typography.titleSmall,
        )
        if (subtitle != null) Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
    }
}

/** A smaller heading inside a settings section. */
@Composable
fun SectionSubheader(text: String) {
    Text(
        text,
        modifier = Modifier.padding(start = 18.dp, end = 18.dp, top = 10.dp, bottom = 4.dp),
        color = LocalAppColors.current.textSecondary,
        style = MaterialTheme.typography.labelLarge,
    )
}
