package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

// The placeholder items of the loading skeletons.

/** Eight poster-shaped placeholders. */
fun LazyListScope.posterSkeletonItems(brush: Brush) {
    items(8) { SkeletonBar(140.dp, 210.dp, brush, 12.dp) }
}

/** Eight landscape card placeholders. */
fun LazyListScope.catalogSkeletonItems(brush: Brush) {
    items(8) { SkeletonBar(260.dp, 146.dp, brush, 12.dp) }
}

/** Six chip placeholders tinted with [color]. */
fun LazyListScope.chipSkeletonItems(color: Color, brush: Brush) {
    items(6) {
        Box(Modifier.width(96.dp).height(36.dp).clip(RoundedCornerShape(18.dp)).background(color).background(brush))
    }
}

/** Six wide card placeholders. */
fun LazyListScope.cardSkeletonItems(brush: Brush) {
    items(6) { SkeletonBar(320.dp, 180.dp, brush, 12.dp) }
}

/** The home screen skeleton: the hero, the chips and three rows. */
fun LazyListScope.screenSkeletonItems(brush: ShimmerGradient, accent: Color) {
    item { SkeletonHeroSection(brush) }
    item { SkeletonChipRow(brush, accent) }
    item { SkeletonPosterRow(brush) }
    item { SkeletonCatalogRow(160.dp, brush) }
    item { SkeletonCardRow(brush) }
}

/** Six library list placeholders; highlighted ones show the trailing part. */
fun LazyListScope.librarySkeletonItems(highlighted: Boolean) {
    items(6) { SkeletonListItem(Modifier, highlighted, rememberShimmerBrush(highlighted)) }
}
