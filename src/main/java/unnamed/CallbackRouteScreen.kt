package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.sysalin.tv.R

/**
 * The discover tab (route discover), as ScreenComposableLambda calls it: the installed addons'
 * catalogs to choose from, and the chosen catalog as a paged poster grid; a title opens its
 * detail through [onItem]. A null view model takes the screen's own.
 */
object CallbackRouteScreen {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        viewModel: CatalogViewModel?,
        enabled: Boolean,
        onItem: Function3<Any?, Any?, Any?, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        val body: @Composable () -> Unit = {
            Discover(viewModel ?: hiltViewModel(), onItem)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Discover(viewModel: CatalogViewModel, onItem: (Any?, Any?, Any?) -> Unit) {
        val addons by viewModel.addonRepository.addons.collectAsState(initial = emptyList())
        val catalogs = addons.filter { it.enabled }.flatMap { addon -> addon.catalogs.map { addon to it } }
        var selected by rememberSaveable { mutableIntStateOf(0) }
        val colors = AppThemeLocals.LocalAppColors.current
        val header: @Composable () -> Unit = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.nav_discover), color = colors.textPrimary, fontSize = 28.sp)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    itemsIndexed(catalogs) { index, (addon, catalog) ->
                        FilterChip(
                            selected = index == selected,
                            onClick = { selected = index },
                            label = { Text(catalog.name + " · " + addon.displayName) },
                        )
                    }
                }
            }
        }
        val chosen = catalogs.getOrNull(selected)
        if (chosen == null) {
            PosterGrid(emptyList(), {}, header = header)
        } else {
            CatalogScreens.AddonCatalogGrid(viewModel, chosen.first.id, chosen.second.id, chosen.second.apiType, null, onItem) { header() }
        }
    }
}
