/*
 * Content runs Discover inside the caller's composer. Discover collects the view model's uiState
 * and reads rails only from a LoadedState that holds DiscoverContent. A saved index picks one
 * rail: the header's chip row sets the index, and the poster grid shows that rail's items. The
 * grid's last-visible callback asks the view model for the chosen rail's next page, and a clicked
 * poster goes to onItem with its id and type.
 */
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
 * The discover tab (route discover), as ScreenComposableLambda calls it: the rails of TMDB's
 * discover (movies and shows, each by popularity, date and rating) to choose from, and the chosen
 * rail as a poster grid that loads its next page as its last poster shows; a title opens its
 * detail through [onItem]. A null view model takes the screen's own.
 */
object CallbackRouteScreen {
    @JvmStatic
    @Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
    fun Content(
        viewModel: DiscoverViewModel?,
        enabled: Boolean,
        onItem: Function3<Any?, Any?, Any?, Unit>,
        composer: Composer,
        changed: Int,
    ) {
        // The body is built as a composable lambda and invoked through its compiled (Composer,
        // Int) form, so the composer and change mask from the Java-style caller drive it.
        val body: @Composable () -> Unit = {
            Discover(viewModel ?: hiltViewModel(), onItem)
        }
        (body as (Composer, Int) -> Unit)(composer, changed)
    }

    @Composable
    private fun Discover(viewModel: DiscoverViewModel, onItem: (Any?, Any?, Any?) -> Unit) {
        val state by viewModel.uiState.collectAsState()
        // A loading, error or any other state, or content of another type, leaves content null.
        // Rails is then empty, so no chips show and the grid is empty.
        val content = (state as? LoadedState)?.content as? DiscoverContent
        val rails = content?.rails.orEmpty()
        // The index is saved across configuration changes; 0 picks the first rail whenever any
        // rail exists.
        var selected by rememberSaveable { mutableIntStateOf(0) }
        val colors = AppThemeLocals.LocalAppColors.current
        val header: @Composable () -> Unit = {
            Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                Text(stringResource(R.string.nav_discover), color = colors.textPrimary, fontSize = 28.sp)
                content?.error?.let { Text(it, color = colors.textSecondary) }
                LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    itemsIndexed(rails) { index, rail ->
                        FilterChip(
                            selected = index == selected,
                            onClick = { selected = index },
                            label = { Text(stringResource(mediaTypeLabel(rail.mediaType)) + " · " + stringResource(railLabel(rail.railType))) },
                        )
                    }
                }
            }
        }
        // getOrNull guards a stale index. For example, selected 4 with three rails gives null, an
        // empty grid and no onLastVisible, so no page is requested.
        val chosen = rails.getOrNull(selected)
        PosterGrid(
            chosen?.items.orEmpty().map { PosterCardItem(it.id, it.apiType, it.name, it.poster) },
            { onItem(it.id, it.type, null) },
            onLastVisible = chosen?.let { rail -> { viewModel.loadMore(rail.mediaType, rail.railType) } },
            header = header,
        )
    }

    /**
     * The when is exhaustive, so a new enum constant won't compile until it is given a label.
     */
    private fun mediaTypeLabel(mediaType: DiscoverMediaType): Int = when (mediaType) {
        DiscoverMediaType.MOVIE -> R.string.media_type_movies
        DiscoverMediaType.TV -> R.string.media_type_series
    }

    private fun railLabel(railType: RailType): Int = when (railType) {
        RailType.POPULARITY -> R.string.sort_popularity
        RailType.NEWEST -> R.string.sort_newest
        RailType.RATING -> R.string.sort_rating
    }
}
