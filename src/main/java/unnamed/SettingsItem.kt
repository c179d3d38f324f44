package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.MaterialTheme
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * A settings row that opens something: the title, an optional line under it ([icon]), the current
 * value ([subtitle]) and an optional trailing icon. A disabled row shows dimmed and ignores clicks.
 */
@Composable
fun settingsItem(
    title: String,
    icon: String? = null,
    subtitle: String? = null,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    trailingIcon: ImageVector? = null,
    trailingIconTint: Color = Color.Unspecified,
) {
    SettingsRowFrame(title, icon, onClick, modifier, enabled) {
        if (subtitle != null) Text(subtitle, color = LocalAppColors.current.textSecondary, style = MaterialTheme.typography.bodyMedium)
        if (trailingIcon != null) Icon(trailingIcon, null, Modifier.size(18.dp), trailingIconTint)
    }
}

/** A settings row's frame: the title (dimmed when disabled), the line under it when given, then [end]. */
@Composable
fun SettingsRowFrame(
    title: String,
    subtitle: String?,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    end: @Composable RowScope.() -> Unit,
) {
    val colors = LocalAppColors.current
    Surface(onClick = onClick, modifier = modifier.fillMaxWidth(), enabled = enabled, colors = settingsRowColors()) {
        Row(
            Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(Modifier.weight(1f)) {
                Text(title, color = if (enabled) colors.textPrimary else colors.textDisabled, style = MaterialTheme.typography.titleSmall)
                if (subtitle != null) Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
            }
            end()
        }
    }
}

/** A settings row's colours: focused, the settings focus background (as the tree's SettingsItem) under the row's text colour. */
@Composable
fun settingsRowColors() =
    ClickableSurfaceDefaults.colors(focusedContainerColor = focusedContainerColor(), focusedContentColor = LocalAppColors.current.textPrimary)

/** The settings row form with a headline, a supporting line and the chosen value's name. */
@Composable
fun settingsItem(
    headline: String,
    supporting: String?,
    supportingName: String?,
    enabled: Boolean = true,
    onClick: () -> Unit,
) = settingsItem(title = headline, icon = supporting, subtitle = supportingName, onClick = onClick, enabled = enabled)

/**
 * The settings row form with an icon ([iconResId] at [iconSize]) before the title and the line under
 * it, and the value at the end in [valueColor]; drawn into [composer].
 */
@Suppress("UNCHECKED_CAST")
fun settingsItem(
    title: String,
    subtitle: String,
    value: String,
    onClick: () -> Unit,
    modifier: Modifier,
    iconResId: Int,
    iconSize: Dp,
    valueColor: Color,
    composer: Composer,
) {
    val body: @Composable () -> Unit = {
        val colors = LocalAppColors.current
        Surface(onClick = onClick, modifier = modifier.fillMaxWidth(), colors = settingsRowColors()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 18.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(painterResource(iconResId), contentDescription = null, modifier = Modifier.size(iconSize))
                Column(Modifier.weight(1f)) {
                    Text(title, color = colors.textPrimary, style = MaterialTheme.typography.titleSmall)
                    Text(subtitle, color = colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                }
                Text(value, color = valueColor, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
    (body as (Composer, Int) -> Unit)(composer, 0)
}
