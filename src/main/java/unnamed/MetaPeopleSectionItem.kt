/*
 * Adds one lazy-list item that shows one details section at a time and cross-fades for 160 ms when
 * the chosen section changes. It works out which section to show, whether any company or extra
 * content exists, and the measured cast size in dp. It then passes these, with all the other
 * inputs, to MetaDetailsSectionContent, which returns the Crossfade's per-section content.
 * personListState is created here and shared: the cast branch gets it for its layout callback, and
 * this item reads it back as the videos padding.
 */
package unnamed

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer

public fun LazyListScope.metaPeopleSection(
    sectionTabs: List<MetaSectionTab>,
    compact: Boolean,
    meta: Meta,
    showExtraItems: Boolean,
    extraItems: List<Any>,
    selectedTab: MutableState2<MetaSection>,
    title: String,
    compactModifier: ExperienceModeState,
    modifier: ExperienceModeState?,
    fallbackModifier: ExperienceModeState,
    showHeader: Boolean,
    showFooter: Boolean,
    headerModifier: ExperienceModeState?,
    castMembers: List<Any>,
    members: List<Any>,
    sectionModifier: ExperienceModeState,
    castState: MutableState2<Any?>,
    sourceTypeState: MutableState2<SourceType?>,
    selectionState: MutableState2<Int?>,
    castIdState: MutableState2<Int?>,
    moreLikeThisTitleState: MutableState2<String?>,
    collectionTitleState: MutableState2<String?>,
    pageState: MutableState2<Any?>,
    listState: MutableIntState,
    searchState: MutableState2<Any>,
    onRetry: () -> Unit,
    navigator: DetailsNavigator,
    castItemContent: @Composable (Any?) -> Unit,
    columns: Int,
    collectionModifier: ExperienceModeState?,
    collectionItems: List<Any>,
    collectionTitle: String,
    collectionHeaderModifier: ExperienceModeState?,
    collectionContent: @Composable (Any?) -> Unit,
    onCollectionClick: (Any?) -> Unit,
    collectionMap: Map<*, *>,
    trailerModifier: ExperienceModeState?,
    trailerRowModifier: ExperienceModeState?,
    trailerCount: Int,
    trailer: MetaTrailer?,
    onTrailerClick: () -> Unit,
    onTrailerPositionChanged: (Any?) -> Unit,
    videoModifier: ExperienceModeState?,
    videoHeaderModifier: ExperienceModeState?,
    videoTitle: String,
    videoTitleModifier: ExperienceModeState?,
    videoMap: Map<*, *>,
    showVideoThumbnails: Boolean,
    videoSubtitle: String,
    videoSubtitleModifier: ExperienceModeState?,
    videoIconModifier: ExperienceModeState?,
    videoListState: MutableIntState,
) {
    item {
        // Recomputed on each recomposition of the item; outside compact mode only its first
        // element is used.
        val sections = sectionTabs.map { it.section }
        // Outside compact mode the first tab is always shown, so the Crossfade changes only if the
        // tab list changes. An empty sectionTabs makes first() throw NoSuchElementException.
        val currentSection = if (compact) selectedTab.value else sections.first()
        // True if any network or production company exists, or if extra items are both enabled and
        // non-empty. For example, no networks or companies, showExtraItems false and three extra
        // items give false.
        val hasCompanies = meta.networks.isNotEmpty() || meta.productionCompanies.isNotEmpty() ||
            (showExtraItems && extraItems.isNotEmpty())
        // Starts at 0 and lasts while this item stays composed, so the derived spacing is 0.dp
        // until something writes to it.
        val personListState = remember { mutableIntStateOf(0) }
        // Pixel value reported by the cast section, converted to dp for the videos section.
        val personListSize = with(LocalDensity.current) { personListState.intValue.toDp() }
        // The arguments are positional: hasCompanies fills showVideos, personListSize fills
        // videoSpacing and onTrailerPositionChanged fills onTrailerSelected.
        Crossfade(
            targetState = currentSection,
            animationSpec = tween(160),
            label = "peopleSectionSwitch",
            content = MetaDetailsSectionContent(
                compact,
                title,
                compactModifier,
                modifier,
                fallbackModifier,
                showHeader,
                showFooter,
                headerModifier,
                castMembers,
                members,
                sectionModifier,
                castState,
                sourceTypeState,
                selectionState,
                castIdState,
                moreLikeThisTitleState,
                collectionTitleState,
                pageState,
                listState,
                searchState,
                onRetry,
                navigator,
                castItemContent,
                columns,
                collectionModifier,
                collectionItems,
                collectionTitle,
                collectionHeaderModifier,
                collectionContent,
                onCollectionClick,
                collectionMap,
                meta,
                trailerModifier,
                trailerRowModifier,
                trailerCount,
                trailer,
                onTrailerClick,
                onTrailerPositionChanged,
                videoModifier,
                extraItems,
                videoHeaderModifier,
                videoTitle,
                videoTitleModifier,
                hasCompanies,
                personListSize,
                videoMap,
                showVideoThumbnails,
                videoSubtitle,
                videoSubtitleModifier,
                videoIconModifier,
                videoListState,
                personListState,
            ),
        )
    }
}
