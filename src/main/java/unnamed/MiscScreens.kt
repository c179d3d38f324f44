/*
 * Builds one composable body that picks the view model, collects its catalog entries with
 * lifecycle awareness, and lays out a header, an empty-state row and one row per entry. The method
 * then calls that body with the composer and changed mask it was given. Every user action goes
 * back to the view model by entry key through toggleCatalog or moveCatalog. The list holds no
 * local order and redraws from the collected flow.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.sysalin.tv.R

/**
 * The router's catalog order page (route catalog_order): the home rows that the enabled addons'
 * catalogs make, in their stored order. Selecting a row shows or hides it; its two buttons move
 * it up or down. A null view model takes the screen's own.
 */
object MiscScreens {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun MiscScreen(viewModel: HomeSettingsViewModel?, onBack: Function0<*>, composer: Composer, changed: Int) {
        // hiltViewModel and collectAsStateWithLifecycle are composable calls, so they sit inside
        // this lambda and run in the caller's composition.
        val body: @Composable () -> Unit = {
            val settings = viewModel ?: hiltViewModel<HomeSettingsViewModel>()
            val entries by settings.catalogEntries.collectAsStateWithLifecycle()
            SettingsRoutePage(onBack as () -> Unit) {
                // The column fills the screen and puts AppSpacing.extraSmall between rows,
                // including between the header and the first entry.
                LazyColumn(modifier = Modifier.fillMaxSize(), verticalArrangement = Arrangement.spacedBy(AppSpacing.extraSmall)) {
                    item {
                        SettingsHeader(title = stringResource(R.string.catalog_order_title), subtitle = stringResource(R.string.catalog_order_desc))
                    }
                    // With no entries, a single placeholder row is shown and its onClick does
                    // nothing. itemsIndexed below then adds no rows.
                    if (entries.isEmpty()) {
                        item { SettingsItem(title = stringResource(R.string.home_no_catalogs), subtitle = null, onClick = {}, trailingIcon = null) }
                    }
                    // Rows are keyed by entry.key, so a moved row keeps its identity and state.
                    // Keys must be unique across entries, or LazyColumn throws.
                    itemsIndexed(entries, key = { _, entry -> entry.key }) { index, entry ->
                        Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                            // weight(1f) gives this item the width left over by the two buttons.
                            // Its value reads hidden or shown from isDisabled.
                            SettingsItem(
                                title = "${entry.catalogName} • ${entry.addonName}",
                                subtitle = entry.typeLabel,
                                value = stringResource(if (entry.isDisabled) R.string.section_hidden else R.string.section_shown),
                                onClick = { settings.toggleCatalog(entry.key) },
                                modifier = Modifier.weight(1f),
                                trailingIcon = null
                            )
                            // Move up sends a delta of -1 and is disabled on the first row (index
                            // 0), so this screen never asks to move a row above the top.
                            SettingsButton(stringResource(R.string.collection_action_move_up), { settings.moveCatalog(entry.key, -1) }, enabled = index > 0)
                            // Move down sends +1 and is disabled on the last row. For example,
                            // with 3 entries only indices 0 and 1 enable it.
                            SettingsButton(stringResource(R.string.collection_action_move_down), { settings.moveCatalog(entry.key, 1) }, enabled = index < entries.size - 1)
                        }
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
