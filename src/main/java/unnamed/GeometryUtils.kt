package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.navArgument
import androidx.navigation.compose.composable

/** Graph helpers of the main navigation. */
object GeometryUtils {

    /**
     * Registers one of the home tabs (home, movies, series, ott, livetv, serials): the home screen,
     * whose view model is handed the tab through its route's "homeTab" argument; an item opens its
     * detail, a continue-watching card its stream page, a collection's folder its page and a row's
     * action its "see all".
     * The screen handles focus, long-press options and paging through its view model, so the
     * graph leaves those hooks empty.
     */
    @JvmStatic
    fun addCatalogRoute(builder: NavGraphBuilder, route: String, type: CatalogType, navController: NavHostController) {
        // The tab reaches the view model's saved state as "homeTab", the name HomeCatalogViewModel reads.
        val tab = type.name
        builder.composable(route, listOf(navArgument("homeTab") { this.type = NavType.StringType; defaultValue = tab })) {
            HomeTabScreen(type, navController)
        }
    }

    @Composable
    private fun HomeTabScreen(type: CatalogType, navController: NavHostController) {
        val viewModel: HomeCatalogViewModel = androidx.hilt.navigation.compose.hiltViewModel()
        val context = LocalContext.current
        val addons by viewModel.addonRepository.addons.collectAsState(initial = emptyList())
        // A continue-watching card opens its stream page at the saved position (ItemActionHandler kind 0).
        val play = remember(addons, navController) { ItemActionHandler(PlaybackAvailability(addons, isLoaded = true), context, navController, 0) }
        CompositionLocalProvider(
            LocalContinueWatchingAction provides play,
            LocalOpenFolder provides { collectionId, folderId -> navController.navigate("folder_detail/" + android.net.Uri.encode(collectionId) + "/" + android.net.Uri.encode(folderId)) },
        ) { HomeScreen(
            viewModel = viewModel,
            section = type,
            onNavigateToDetail = { id, itemType, addonBaseUrl -> navController.navigate(LaunchRoutes.detail(id, itemType, addonBaseUrl)) },
            onItemLongClick = {},
            onFocus = {},
            onAction = {},
            onRowAction = { catalogId, addonId, itemType ->
                navController.navigate("catalog_see_all/" + android.net.Uri.encode(catalogId) + "/" + android.net.Uri.encode(addonId) + "/" + android.net.Uri.encode(itemType.orEmpty()))
            },
            onRowLoad = { _, _ -> },
        ) }
    }
}
