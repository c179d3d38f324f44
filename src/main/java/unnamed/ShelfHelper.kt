package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import kotlinx.coroutines.launch

/**
 * The collections page (route collections, router branch 26): each saved collection with its
 * folders, and the page's status or error; Import reads the backup file into the import check,
 * whose counts Save confirms, and Export writes the collections to that file. Add collection and a collection's Edit
 * open the editor through [onEdit] (null for a new collection). Back leaves through [onBack]. A null view model takes the screen's own.
 */
object ShelfHelper {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ShelfScreen(viewModel: CollectionsViewModel?, onBack: Function0<*>, onEdit: Function1<*, *>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            Shelf(viewModel ?: hiltViewModel(), onBack as () -> Unit, onEdit as (String?) -> Unit)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Shelf(viewModel: CollectionsViewModel, onBack: () -> Unit, onEdit: (String?) -> Unit) {
        BackHandler(onBack = onBack)
        val state by viewModel.uiState.collectAsState()
        val colors = AppThemeLocals.LocalAppColors.current
        LazyColumn(
            contentPadding = PaddingValues(48.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            modifier = Modifier.fillMaxSize(),
        ) {
            item { Text(stringResource(R.string.collections_title), color = colors.textPrimary, fontSize = 28.sp) }
            (state.error ?: state.statusMessage.ifEmpty { null })?.let { item { Text(it, color = colors.textSecondary) } }
            item { SettingsItem(title = stringResource(R.string.collection_add_title), subtitle = null, onClick = { onEdit(null) }) }
            item {
                val context = LocalContext.current
                SettingsItem(title = stringResource(R.string.tracking_import), subtitle = null, onClick = { viewModel.importFromFile(context) })
            }
            item {
                val context = LocalContext.current
                SettingsItem(title = stringResource(R.string.collection_action_export), subtitle = null, onClick = { viewModel.exportToFile(context) }, enabled = !state.isTransferring)
            }
            state.validation?.let { validation ->
                item {
                    val scope = rememberCoroutineScope()
                    SettingsItem(
                        title = stringResource(R.string.action_save),
                        subtitle = "${validation.collectionCount} · ${validation.folderCount}",
                        onClick = { scope.launch { viewModel.confirmImport() } },
                    )
                }
            }
            items(state.collections, key = { it.id }) { collection ->
                SettingsItem(
                    title = collection.title,
                    subtitle = collection.folders.joinToString(", ") { it.title },
                    value = stringResource(R.string.collection_action_edit),
                    onClick = { onEdit(collection.id) },
                )
            }
        }
    }
}
