package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.R

/**
 * The addon manager (route addon_manager), as ScreenComposableLambda calls it: the page that the
 * settings' content discovery opens, with its ways on to the catalog order and the collections;
 * Back leaves it through [onBack].
 */
object OptionsRouteScreen {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        viewModel: Any?,
        enabled: Boolean,
        onBack: () -> Unit,
        onCatalogOrder: () -> Unit,
        onCollections: () -> Unit,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            BackHandler(onBack = onBack)
            val colors = AppThemeLocals.LocalAppColors.current
            Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.settings_content_discovery_title), color = colors.textPrimary, fontSize = 28.sp)
                Text(stringResource(R.string.settings_content_discovery_desc), color = colors.textSecondary)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    Button(onClick = onCatalogOrder) { Text(stringResource(R.string.addon_manager_catalog_order)) }
                    Button(onClick = onCollections) { Text(stringResource(R.string.collections_title)) }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
