/*
 * Renders a padded column with the page title and description, two buttons that lead on, and the
 * addon list fed by an AddonService's UI state. Content wraps everything in a composable lambda
 * and runs it with the given composer and changed mask. Addons reads the state flow and sends each
 * row's action back to the same service.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import kotlinx.coroutines.delay

/**
 * The addon manager (route addon_manager), as ScreenComposableLambda calls it: the installed addons
 * in their order, each to switch on or off, move or remove, and a manifest URL to install from;
 * with the page's ways on to the catalog order and the collections. Back leaves it through [onBack].
 * A null view model takes the screen's own.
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
        // BackHandler is registered inside the body, so it is active whenever the page is
        // composed.
        val body: @Composable () -> Unit = {
            BackHandler(onBack = onBack)
            val colors = AppThemeLocals.LocalAppColors.current
            Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.settings_addons_title), color = colors.textPrimary, fontSize = 28.sp)
                Text(stringResource(R.string.settings_addons_desc), color = colors.textSecondary)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    Button(onClick = onCatalogOrder) { Text(stringResource(R.string.addon_manager_catalog_order)) }
                    Button(onClick = onCollections) { Text(stringResource(R.string.collections_title)) }
                }
                // Anything other than an AddonService or null throws ClassCastException at this
                // cast.
                Addons(viewModel as AddonService? ?: hiltViewModel())
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Addons(viewModel: AddonService) {
        // This section recomposes on every uiState emission.
        val state by viewModel.uiState.collectAsState()
        // The typed URL is saved across activity recreation, so a half-typed manifest address
        // survives it.
        var url by rememberSaveable { mutableStateOf("") }
        val colors = AppThemeLocals.LocalAppColors.current
        // An install's outcome shows for 3.2 s.
        LaunchedEffect(state.message, state.error) {
            // Once both values are null, the restarted effect does nothing.
            if (state.message != null || state.error != null) {
                delay(3200L)
                viewModel.clearMessage()
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), verticalAlignment = Alignment.CenterVertically) {
            OutlinedTextField(
                value = url,
                onValueChange = { url = it },
                label = { Text(stringResource(R.string.addon_manager_url_hint)) },
                singleLine = true,
                modifier = Modifier.width(520.dp),
            )
            // A click is ignored while an install is running; the trailing lambda passed to add
            // empties the URL field when the service invokes it.
            Button(onClick = { if (!state.isInstalling) viewModel.add(url) { url = "" } }, enabled = !state.isInstalling) {
                Text(stringResource(if (state.isInstalling) R.string.addon_manager_installing else R.string.addon_manager_install))
            }
        }
        // The message is shown as the argument of the installed string.
        state.message?.let { Text(stringResource(R.string.addon_manager_installed, it), color = colors.textSecondary) }
        // Errors are mapped to a string resource through toMessageRes before they are shown.
        state.error?.let { Text(stringResource(it.toMessageRes()), color = colors.error) }
        // This text shows above an empty LazyColumn, not in place of it.
        if (state.addons.isEmpty()) {
            Text(stringResource(R.string.addon_error_missing_message), color = colors.textSecondary)
        }
        LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Rows are keyed by baseUrl, so a move keeps each row's state with its addon; two
            // addons with the same baseUrl would make LazyColumn throw on the duplicate key.
            itemsIndexed(state.addons, key = { _, addon -> addon.baseUrl }) { index, addon ->
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp), verticalAlignment = Alignment.CenterVertically) {
                    Column(Modifier.width(420.dp)) {
                        Text(addon.displayName, color = colors.textPrimary, fontSize = 18.sp)
                        Text(addon.baseUrl, color = colors.textSecondary, fontSize = 12.sp)
                    }
                    // Sends the flipped flag, so the service receives the target state and not a
                    // toggle.
                    Button(onClick = { viewModel.setEnabled(addon, !addon.enabled) }) {
                        Text(stringResource(if (addon.enabled) R.string.state_on else R.string.state_off))
                    }
                    // A move asks for the neighbouring index. With three addons, up is disabled on
                    // the row at index 0 and down on the row at index 2, since 2 equals the size
                    // minus 1.
                    Button(onClick = { viewModel.move(index, index - 1) }, enabled = index > 0) {
                        Text(stringResource(R.string.collection_action_move_up))
                    }
                    Button(onClick = { viewModel.move(index, index + 1) }, enabled = index < state.addons.size - 1) {
                        Text(stringResource(R.string.collection_action_move_down))
                    }
                    // Removes by the addon object, not by its index.
                    Button(onClick = { viewModel.remove(addon) }) { Text(stringResource(R.string.collection_action_remove)) }
                }
            }
        }
    }
}
