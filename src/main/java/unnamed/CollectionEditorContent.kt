/*
 * The screen is drawn entirely from the view model's state flow and sends every tap, edit and Back
 * press to a view model method, so it holds no state of its own. `editingFolder` picks which of
 * two lists the LazyColumn shows: the collection with its folders, or the one folder being edited
 * with its inline pickers. Pickers and error rows appear only while their state flags or messages
 * are set. Leaving works through state, not a direct call: once the view model sets `closed`, the
 * effect calls `onBack`.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.AddonCatalogCollectionSource
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.CollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TraktCollectionSource

/** The TMDB source types the editor adds by id. */
private val tmdbSourceTypes = listOf(
    TmdbCollectionSourceType.COLLECTION,
    TmdbCollectionSourceType.COMPANY,
    TmdbCollectionSourceType.NETWORK,
    TmdbCollectionSourceType.LIST,
)

/**
 * The collection editor (route collection_editor?collectionId): the title, the folders (each opens the folder editor),
 * Add folder and Save; the folder editor names the folder and adds its sources (addon catalog, TMDB by id, Trakt list).
 * Back with unsaved changes asks through the discard dialog; once saved or discarded the editor leaves through [onBack].
 */
@Composable
internal fun CollectionEditorContent(viewModel: TmdbCollectionViewModel, onBack: () -> Unit) {
    // Each emission of the view model's state recomposes the screen, and every branch below reads
    // this one snapshot.
    val state by viewModel.state.collectAsState()
    val colors = AppThemeLocals.LocalAppColors.current
    // A non-null `editingFolder` selects the folder editor branch, and null selects the collection
    // list.
    val folder = state.editingFolder
    // Back works in two levels: with a folder open it only cancels that folder's edit and returns
    // to the collection list. Otherwise `requestClose` decides what happens.
    BackHandler { if (folder != null) viewModel.cancelFolderEdit() else viewModel.requestClose() }
    // The effect is keyed on `closed`, so it reruns when the flag changes and calls `onBack` only
    // when it is true. The first launch, with `closed` false, does nothing.
    LaunchedEffect(state.closed) { if (state.closed) onBack() }
    LazyColumn(
        contentPadding = PaddingValues(48.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        modifier = Modifier.fillMaxSize(),
    ) {
        if (folder == null) {
            item { Text(stringResource(R.string.collection_editor_title), color = colors.textPrimary, fontSize = 28.sp) }
            item {
                OutlinedTextField(
                    value = state.collectionTitle,
                    onValueChange = viewModel::updateTitle,
                    label = { Text(stringResource(R.string.collection_title_label)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            // Rows are keyed by folder id so they keep their identity when folders are added.
            // LazyColumn rejects duplicate keys, so ids must be unique within the list.
            items(state.folders, key = { it.id }) { item ->
                SettingsItem(title = item.title, subtitle = sourceCount(item), onClick = { viewModel.editFolder(item.id) })
            }
            item { SettingsItem(title = stringResource(R.string.collection_add_folder), subtitle = null, onClick = viewModel::addFolder) }
            item { SettingsItem(title = stringResource(R.string.action_save), subtitle = null, onClick = viewModel::saveCollection) }
        } else {
            item { Text(stringResource(R.string.collection_folder_title), color = colors.textPrimary, fontSize = 28.sp) }
            item {
                OutlinedTextField(
                    value = folder.title,
                    onValueChange = viewModel::updateFolderTitle,
                    label = { Text(stringResource(R.string.collection_title_label)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            item { Text(stringResource(R.string.collection_sources_title), color = colors.textSecondary) }
            // Sources have no key, so each row's identity is its position in the folder's list.
            items(folder.sources) { source -> Text(sourceLabel(source), color = colors.textPrimary) }
            item { SettingsItem(title = stringResource(R.string.collection_add_catalog), subtitle = null, onClick = viewModel::showCatalogPicker) }
            // The catalog choices are emitted only while the picker flag is set. They appear
            // inline in the list, not in a dialog.
            if (state.catalogPickerVisible) {
                // Each option is a (label, source) pair. Tapping one passes the source as it is to
                // `addCatalogSource`.
                items(state.catalogOptions) { (label, source) ->
                    SettingsItem(title = label, subtitle = null, onClick = { viewModel.addCatalogSource(source) })
                }
            }
            // There is one row per entry in `tmdbSourceTypes`, each opening the id input for that
            // type. For example, the NETWORK row calls `showTmdbCollectionPicker(NETWORK)` and
            // shows "Network".
            items(tmdbSourceTypes) { type ->
                SettingsItem(title = stringResource(R.string.collection_add_tmdb), subtitle = null, value = typeName(type), onClick = { viewModel.showTmdbCollectionPicker(type) })
            }
            if (state.tmdbCollectionPickerVisible) {
                item {
                    // The label joins the hint with the chosen type's name, for example the hint
                    // followed by " · Company" after the COMPANY row.
                    OutlinedTextField(
                        value = state.tmdbIdInput,
                        onValueChange = viewModel::updateTmdbIdInput,
                        label = { Text(stringResource(R.string.collection_tmdb_id_hint) + " · " + typeName(state.tmdbSourceType)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // This row is added only while `tmdbError` is non-null.
                state.tmdbError?.let { item { Text(it, color = colors.textSecondary) } }
                // Adding uses the typed `tmdbIdInput` from state. Checking that input is left to
                // the view model.
                item { SettingsItem(title = stringResource(R.string.collection_action_add), subtitle = typeName(state.tmdbSourceType), onClick = viewModel::addTmdbSourceFromInput) }
            }
            item { SettingsItem(title = stringResource(R.string.trakt_list_label), subtitle = null, onClick = viewModel::showTraktPicker) }
            if (state.traktPickerVisible) {
                item {
                    OutlinedTextField(
                        value = state.traktListInput,
                        onValueChange = viewModel::updateTraktListInput,
                        label = { Text(stringResource(R.string.trakt_list_input_hint)) },
                        singleLine = true,
                        modifier = Modifier.fillMaxWidth(),
                    )
                }
                // Trakt errors show the same way as TMDB errors, only while a message is set.
                state.traktError?.let { item { Text(it, color = colors.textSecondary) } }
                item { SettingsItem(title = stringResource(R.string.collection_action_add), subtitle = stringResource(R.string.trakt_list_label), onClick = viewModel::addTraktListFromInput) }
            }
            item { SettingsItem(title = stringResource(R.string.action_save), subtitle = null, onClick = viewModel::saveFolder) }
            item { SettingsItem(title = stringResource(R.string.action_cancel), subtitle = null, onClick = viewModel::cancelFolderEdit) }
        }
    }
    // The dialog is drawn outside the LazyColumn, over it. Dismissing it and its cancel button
    // both lead to `dismissDiscardDialog`.
    if (state.showDiscardDialog) {
        AlertDialog(
            onDismissRequest = viewModel::dismissDiscardDialog,
            title = { Text(stringResource(R.string.collection_discard_title)) },
            confirmButton = { TextButton(onClick = viewModel::discardChanges) { Text(stringResource(R.string.collection_discard_confirm)) } },
            dismissButton = { TextButton(onClick = viewModel::dismissDiscardDialog) { Text(stringResource(R.string.action_cancel)) } },
        )
    }
}

/**
 * Picks the singular string for exactly one source and the plural string otherwise, zero included.
 * The count is also passed as the format argument, so 0 gives the plural string with 0.
 */
@Composable
private fun sourceCount(folder: CollectionFolder): String = stringResource(
    if (folder.sources.size == 1) R.string.collection_sources_count_one else R.string.collection_sources_count,
    folder.sources.size,
)

/**
 * This `when` has no `else`, so it compiles only while these three types cover every
 * CollectionSource. A new source type needs a branch here. Addon sources show their ids, not
 * names.
 */
@Composable
private fun sourceLabel(source: CollectionSource): String = when (source) {
    is AddonCatalogCollectionSource -> stringResource(R.string.collection_source_badge) + " · " + source.addonId + " · " + source.catalogId
    is TmdbCollectionSource -> "TMDB · " + source.title
    is TraktCollectionSource -> stringResource(R.string.trakt_list_label) + " · " + source.title
}

/**
 * Lowercases the enum name and capitalises its first letter, so COLLECTION becomes "Collection".
 */
private fun typeName(type: TmdbCollectionSourceType): String = type.name.lowercase().replaceFirstChar { it.uppercase() }
