/*
 * Each entry point takes the composer and changed mask explicitly. It builds its UI in a
 * `@Composable` lambda and then invokes that lambda as a function of (Composer, Int), passing
 * those values. Callbacks arrive as star-projected Function types and are cast back to their arity
 * only when called. A null view model argument makes the screen fetch its own through
 * `hiltViewModel`.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.HomeLayout

/**
 * Router screens: BackPressLayout is the tracking settings page (route trakt), SelectionScreen the
 * first-run choice of the home layout (route layout_selection), ActionScreen a collection's folder
 * (route folder_detail/{collectionId}/{folderId}).
 */
object CollectionScreens {
    /**
     * Forwards directly to `SelectorDialog.TrackingSettingsPage` with the same composer and
     * changed mask.
     */
    @JvmStatic
    fun BackPressLayout(onBack: Function0<*>, composer: Composer, changed: Int) {
        // The Function0<*> is narrowed to () -> Unit; because of erasure the cast checks only the
        // arity.
        @Suppress("UNCHECKED_CAST")
        SelectorDialog.TrackingSettingsPage(onBack as () -> Unit, composer, changed)
    }

    /** One entry per home layout; choosing one saves it and hands it to onSelect. A null view model takes the screen's own. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun SelectionScreen(viewModel: HomeSettingsViewModel?, onSelect: Function1<*, *>, onBack: Function0<*>, composer: Composer, changed: Int) {
        // The layout screen starts focus on its first option. `requestFocus` is wrapped in
        // `runCatching` because it throws when the requester is not yet attached.
        val body: @Composable () -> Unit = {
            val settings = viewModel ?: hiltViewModel<HomeSettingsViewModel>()
            val firstFocus = remember { FocusRequester() }
            BackHandler(onBack = onBack as () -> Unit)
            LaunchedEffect(Unit) { runCatching { firstFocus.requestFocus() } }
            Box(
                modifier = Modifier.fillMaxSize().background(LocalAppColors.current.background),
                contentAlignment = Alignment.Center
            ) {
                // A fixed 520 dp column, centred by the enclosing Box.
                Column(modifier = Modifier.width(520.dp), verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                    SettingsHeader(
                        title = stringResource(R.string.option_layout),
                        subtitle = stringResource(R.string.option_layout_message)
                    )
                    // There is one item per HomeLayout entry, in declaration order. Only index 0
                    // carries `firstFocus`, so focus starts on the first layout. A click first
                    // sends `SetHomeLayout` to store the choice and then hands the layout to
                    // `onSelect`.
                    HomeLayout.entries.forEachIndexed { index, layout ->
                        SettingsItem(
                            title = layout.name,
                            subtitle = null,
                            onClick = {
                                settings.onEvent(SetHomeLayout(layout))
                                (onSelect as (Any?) -> Unit)(layout)
                            },
                            modifier = if (index == 0) Modifier.fillMaxWidth().focusRequester(firstFocus) else Modifier.fillMaxWidth()
                        )
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The folder read from the route's collectionId and folderId, a tab per source with its titles;
     * selecting one hands its id and type to onOpen (the detail page). A null view model takes the screen's own.
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun ActionScreen(viewModel: CollectionsViewModel?, onOpen: Function3<*, *, *, *>, onBack: Function0<*>, composer: Composer, changed: Int) {
        // The ids come from the NavBackStackEntry that owns the view models. Without one, both ids
        // are empty strings and `loadFolder` is still called with them. The effect reloads
        // whenever either id changes, and `selected` survives recreation but resets to 0 for each
        // new folder.
        val body: @Composable () -> Unit = {
            val collections = viewModel ?: hiltViewModel<CollectionsViewModel>()
            val arguments = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments
            val collectionId = arguments?.getString("collectionId").orEmpty()
            val folderId = arguments?.getString("folderId").orEmpty()
            val state by collections.folderState.collectAsStateWithLifecycle()
            LaunchedEffect(collectionId, folderId) { collections.loadFolder(collectionId, folderId) }
            // The folder as a tabbed grid (FolderViewMode.TABBED_GRID): a tab per source, the chosen one's titles as posters.
            var selected by rememberSaveable(collectionId, folderId) { mutableIntStateOf(0) }
            val row = state.rows.getOrNull(selected)
            SettingsRoutePage(onBack as () -> Unit) {
                // The grid shows the selected row's items; a missing row (no rows yet, or an index
                // past the end) gives an empty grid. Opening a poster passes its id, its type and
                // null to `onOpen`.
                PosterGrid(
                    row?.items.orEmpty().map { PosterCardItem(it.id, it.apiType, it.name, it.poster) },
                    { (onOpen as (Any?, Any?, Any?) -> Any?)(it.id, it.type, null) },
                    header = {
                        Column(verticalArrangement = Arrangement.spacedBy(AppSpacing.small)) {
                            // Until the folder loads, the title falls back to the default folder
                            // name. The subtitle stays empty unless loading failed.
                            SettingsHeader(
                                title = state.folder?.title ?: stringResource(R.string.collection_folder_default_name),
                                subtitle = if (state.failed) stringResource(R.string.folder_entries_failed) else ""
                            )
                            LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                                // There is one chip per source row, and tapping it sets
                                // `selected`, which the grid follows. For example, with three
                                // rows, tapping the second chip sets `selected` to 1 and the grid
                                // shows `rows[1].items`.
                                itemsIndexed(state.rows) { index, tab ->
                                    FilterChip(selected = index == selected, onClick = { selected = index }, label = { Text(tab.catalogName) })
                                }
                            }
                        }
                    },
                )
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }
}
