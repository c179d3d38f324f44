package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.ExperienceMode
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.catalogRowLegacyKey
import com.sysalin.tv.domain.model.skipStep
import com.sysalin.tv.domain.model.supportsExtra
import kotlinx.coroutines.launch

/**
 * The catalog pages that the router and the home-scoped graph open. CatalogScreen is the "see all"
 * grid of one addon catalog (route catalog_see_all): it starts from the row that the search or the
 * home screen already holds and loads the next pages through the catalog view model as the last poster shows.
 * CatalogSelectScreen and CatalogInfoScreen are the router's branches 17 and 28.
 */
object CatalogScreens {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun CatalogScreen(
        catalogId: String,
        addonId: String,
        type: String,
        searchViewModel: SearchViewModel?,
        serverCatalogViewModel: Any?,
        homeViewModel: HomeViewModel,
        catalogViewModel: CatalogViewModel?,
        onItem: Function3<*, *, *, *>,
        onBack: Function0<*>,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val body: @Composable () -> Unit = {
            CatalogGrid(
                catalogId, addonId, type, searchViewModel, homeViewModel, catalogViewModel ?: hiltViewModel(),
                onItem as (Any?, Any?, Any?) -> Unit, onBack as () -> Unit,
            )
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The experience mode choice (route experience_mode_selection, router branch 17): Essential or
     * Advanced; the chosen mode is saved through the view model and handed to [onSelect].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun CatalogSelectScreen(onSelect: Function1<*, *>, viewModel: ExperienceModeViewModel?, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            val model = viewModel ?: hiltViewModel<ExperienceModeViewModel>()
            val colors = AppThemeLocals.LocalAppColors.current
            Column(Modifier.fillMaxSize().padding(48.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                Text(stringResource(R.string.settings_experience_title), color = colors.textPrimary, fontSize = 28.sp)
                Row(horizontalArrangement = Arrangement.spacedBy(16.dp)) {
                    ExperienceMode.entries.forEach { mode ->
                        Button(onClick = {
                            model.selectMode(mode)
                            (onSelect as (Any?) -> Any?)(mode)
                        }) {
                            Text(stringResource(if (mode == ExperienceMode.ESSENTIAL) R.string.experience_mode_essential else R.string.experience_mode_advanced))
                        }
                    }
                }
            }
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    /**
     * The collection editor of the route collection_editor?collectionId (router branch 28), on the
     * editor view model (the route's collectionId; none for a new collection); it leaves through [onBack].
     */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun CatalogInfoScreen(viewModel: TmdbCollectionViewModel?, onBack: Function0<*>, composer: Composer, changed: Int) {
        val body: @Composable () -> Unit = {
            CollectionEditorContent(viewModel ?: hiltViewModel<TmdbCollectionViewModel>(), onBack as () -> Unit)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun CatalogGrid(
        catalogId: String,
        addonId: String,
        type: String,
        searchViewModel: SearchViewModel?,
        homeViewModel: HomeViewModel,
        viewModel: CatalogViewModel,
        onItem: (Any?, Any?, Any?) -> Unit,
        onBack: () -> Unit,
    ) {
        BackHandler(onBack = onBack)
        val homeRows by homeViewModel.catalogRowsFlow.collectAsState()
        // Opened from search, the grid goes on from the search's row of that catalog.
        val searchRows = searchViewModel?.uiState?.value?.rows.orEmpty()
        val seed = (searchRows + homeRows).firstOrNull { it.addonId == addonId && it.catalogId == catalogId && it.rawType == type }
        AddonCatalogGrid(viewModel, addonId, catalogId, type, seed, onItem) { row ->
            Text(row?.catalogName ?: catalogId, color = AppThemeLocals.LocalAppColors.current.textPrimary, fontSize = 28.sp)
        }
    }

    /**
     * One addon catalog as a poster grid, from [seed] (a row another screen already loaded) or
     * from its first page; the next page loads through [viewModel] as the last poster shows.
     */
    @Composable
    internal fun AddonCatalogGrid(
        viewModel: CatalogViewModel,
        addonId: String,
        catalogId: String,
        type: String,
        seed: CatalogRow?,
        onItem: (Any?, Any?, Any?) -> Unit,
        header: @Composable (CatalogRow?) -> Unit,
    ) {
        val rowKey = catalogRowLegacyKey(addonId, type, catalogId)
        val rows by viewModel.rows.collectAsState()
        val row = rows[rowKey] ?: seed
        val scope = rememberCoroutineScope()
        // The skip of the page last asked for, so that a page is asked for once.
        var requestedSkip by remember(rowKey) { mutableStateOf(-1) }
        // The next page of the row, or the first one when no screen has loaded the catalog yet.
        val loadPage: (CatalogRow?) -> Unit = { current ->
            val addon = viewModel.installedAddons.firstOrNull { it.id == addonId }
            val descriptor = addon?.catalogs?.firstOrNull { it.id == catalogId && it.apiType == type }
            val skip = current?.nextSkip ?: 0
            if ((current == null && addon != null || current != null && current.hasMore) && skip != requestedSkip) {
                requestedSkip = skip
                // A row taken from another screen joins the grid's rows first, so the next page adds to it.
                if (current != null && rows[rowKey] == null) viewModel.onCatalogPageLoaded(rowKey, NetworkResult.Success(current))
                scope.launch {
                    viewModel.catalogRepository.getCatalog(
                        current?.addonBaseUrl ?: addon!!.baseUrl,
                        addonId,
                        current?.addonName ?: addon!!.displayName,
                        catalogId,
                        current?.catalogName ?: descriptor?.name ?: catalogId,
                        type,
                        skip = skip,
                        skipStep = current?.skipStep ?: descriptor?.skipStep() ?: 0,
                        extras = current?.extra ?: emptyMap(),
                        supportsSkip = current?.supportsSkip ?: descriptor?.supportsExtra("skip") ?: false,
                    ).collect { viewModel.onCatalogPageLoaded(rowKey, it) }
                }
            }
        }
        LaunchedEffect(rowKey) { if (row == null) loadPage(null) }
        PosterGrid(
            posters = row?.items.orEmpty().map { PosterCardItem(it.id, it.apiType, it.name, it.poster, row?.addonBaseUrl) },
            onClick = { onItem(it.id, it.type, it.addonBaseUrl) },
            onLastVisible = { loadPage(row) },
        ) {
            header(row)
        }
    }
}
