package unnamed

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaPreview

/** One title of a browsing grid: what a poster shows and what opening it needs. */
data class PosterCardItem(
    val id: String,
    val type: String,
    val name: String,
    val poster: String?,
    val addonBaseUrl: String? = null,
)

/**
 * The poster grid of the browsing screens (library, catalog "see all", search results, a person's
 * credits): each title a poster over its name; [header] spans the full width above the posters.
 */
@Composable
fun PosterGrid(
    posters: List<PosterCardItem>,
    onClick: (PosterCardItem) -> Unit,
    modifier: Modifier = Modifier,
    onLastVisible: (() -> Unit)? = null,
    header: @Composable () -> Unit = {},
) {
    LazyVerticalGrid(
        columns = GridCells.Adaptive(140.dp),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = 48.dp, vertical = 24.dp),
        horizontalArrangement = Arrangement.spacedBy(16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        item(span = { GridItemSpan(maxLineSpan) }) { header() }
        // A title that two pages both list is shown once.
        val distinct = posters.distinctBy { it.type + ":" + it.id }
        items(distinct, key = { it.type + ":" + it.id }) { item ->
            PosterCard(item, onClick)
            // Paged grids load their next page once the last poster is composed.
            if (onLastVisible != null && item == distinct.last()) LaunchedEffect(item) { onLastVisible() }
        }
    }
}

@Composable
internal fun PosterCard(item: PosterCardItem, onClick: (PosterCardItem) -> Unit) {
    val colors = AppThemeLocals.LocalAppColors.current
    val interaction = remember { MutableInteractionSource() }
    val focused by interaction.collectIsFocusedAsState()
    val shape = RoundedCornerShape(8.dp)
    Column(
        Modifier.clickable(interactionSource = interaction, indication = null) { onClick(item) },
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        // The picture is PosterCardContent's (the grid knows nothing of watched titles), loaded at the narrowest
        // cell's size (140 dp wide, 2:3).
        val density = LocalDensity.current
        Column(Modifier.fillMaxWidth().aspectRatio(2f / 3f).border(2.dp, if (focused) colors.focusRing else Color.Transparent, shape)) {
            PosterCardContent(
                shape, CardDepthSurface.POSTERS, cardDepthStyle(),
                MetaPreview(item.id, ContentType.fromString(item.type), item.type, item.name, item.poster),
                with(density) { 140.dp.roundToPx() }, with(density) { 210.dp.roundToPx() }, false, true,
            )
        }
        Text(
            item.name,
            color = if (focused) colors.textPrimary else colors.textSecondary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier.padding(horizontal = 2.dp),
        )
    }
}
