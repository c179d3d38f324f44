/*
 * Builds the composable body that draws one details-page section, chosen by the MetaSection it
 * receives, and the caller hands it to a Crossfade as that Crossfade's content. Each branch picks
 * a header title, a down focus requester and an optional up focus requester from the shared
 * inputs, then forwards items and callbacks to that section's composable. The cast, more-like-this
 * and collection branches share one set of focus and selection states: sourceTypeState says which
 * of them owns the stored focus, and only that branch gets the stored id and count. Callbacks are
 * wrapped in remember, so they keep their identity until one of their keys changes.
 */
package unnamed

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaTrailer

@Composable
internal fun MetaDetailsSectionContent(
    compact: Boolean,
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
    meta: Meta,
    trailerModifier: ExperienceModeState?,
    trailerRowModifier: ExperienceModeState?,
    trailerCount: Int,
    trailer: MetaTrailer?,
    onTrailerClick: () -> Unit,
    onTrailerSelected: (Any?) -> Unit,
    videoModifier: ExperienceModeState?,
    extraItems: List<Any>,
    videoHeaderModifier: ExperienceModeState?,
    videoTitle: String,
    videoTitleModifier: ExperienceModeState?,
    showVideos: Boolean,
    videoSpacing: Dp,
    videoMap: Map<*, *>,
    showVideoThumbnails: Boolean,
    videoSubtitle: String,
    videoSubtitleModifier: ExperienceModeState?,
    videoIconModifier: ExperienceModeState?,
    videoListState: MutableIntState,
    personListState: MutableIntState,
): (@Composable (MetaSection) -> Unit) = { section ->
    when (section) {
        MetaSection.CAST -> {
            // Compact mode hides the header text: compact = true gives "" instead of title.
            val sectionTitle = if (compact) "" else title
            // In compact mode the section's own requester is used. Otherwise the elvis belongs to
            // the else branch, so modifier is used, or fallbackModifier when modifier is null.
            val focusRequester = if (compact) compactModifier else modifier ?: fallbackModifier
            // There is an up target only when showHeader and showFooter are both true; otherwise
            // null is passed.
            val upFocusRequester = if (showHeader && showFooter) headerModifier else null
            // Stored focus goes only to the section that recorded it. With sourceTypeState at
            // MORE_LIKE_THIS, this branch gets null and a count of 0, even if castIdState holds 5.
            val focusedIndex =
                if (sourceTypeState.value == SourceType.CAST_MEMBER) castIdState.value else null
            // videoListState is shared by the cast, more-like-this and collection branches, so the
            // sourceTypeState check keeps one branch's stored count out of the others.
            val focusedCount =
                if (sourceTypeState.value == SourceType.CAST_MEMBER) videoListState.intValue else 0
            // personListState is handed to the layout callback here, and the caller reads it back
            // to size the videos padding. remember keeps one callback instance across
            // recompositions.
            val layoutModifier = Modifier.withLayoutCallback(remember { LayoutSizeCallback(0, personListState) })
            // The keys cover every state and callback that the focus action captures, so a new
            // action is built when any of them is replaced. The last argument differs per branch
            // (6, 7, 8).
            val onFocused = remember(
                castState, sourceTypeState, selectionState, castIdState, moreLikeThisTitleState,
                collectionTitleState, pageState, listState, searchState, onRetry,
            ) {
                SectionFocusAction(
                    onRetry, castState, sourceTypeState, selectionState, castIdState,
                    moreLikeThisTitleState, collectionTitleState, pageState, listState, searchState, 6,
                )
            }
            // Same pattern for selection, but keyed on castItemContent instead of onRetry and
            // listState, which this action does not take.
            val onSelected = remember(
                searchState, navigator, sourceTypeState, selectionState, castIdState,
                moreLikeThisTitleState, collectionTitleState, pageState, castItemContent,
            ) {
                SectionSelectAction(
                    castItemContent, navigator, searchState, sourceTypeState, selectionState,
                    castIdState, moreLikeThisTitleState, collectionTitleState, pageState, 1,
                )
            }
            CastSectionContent(
                castMembers,
                layoutModifier,
                sectionTitle,
                members,
                focusRequester,
                upFocusRequester,
                sectionModifier,
                focusedIndex,
                focusedCount,
                onFocused,
                null,
                onSelected,
            )
        }

        MetaSection.VIDEOS -> {
            val sectionTitle = if (compact) "" else videoTitle
            // In compact mode this branch uses videoTitleModifier, not videoModifier.
            val focusRequester = if (compact) videoTitleModifier else modifier ?: fallbackModifier
            val upFocusRequester = if (showHeader && showFooter) headerModifier else null
            // Items come straight from meta.videos, while the other branches take lists passed in
            // as parameters.
            VideosSectionContent(
                meta.videos,
                videoMap,
                showVideoThumbnails,
                videoSubtitle,
                Modifier.padding(
                    horizontal = if (!showVideos) videoSpacing else DetailsLayoutDefaults.horizontalInset,
                ),
                sectionTitle,
                focusRequester,
                upFocusRequester,
                videoSubtitleModifier,
                videoIconModifier,
            )
        }

        MetaSection.MORE_LIKE_THIS -> {
            val focusRequester = if (compact) collectionModifier else modifier ?: fallbackModifier
            val upFocusRequester = if (showHeader && showFooter) headerModifier else null
            // Stored focus comes from moreLikeThisTitleState, a String id rather than an Int, and
            // only while sourceTypeState is MORE_LIKE_THIS.
            val focusedItemId =
                if (sourceTypeState.value == SourceType.MORE_LIKE_THIS) moreLikeThisTitleState.value else null
            val focusedCount =
                if (sourceTypeState.value == SourceType.MORE_LIKE_THIS) videoListState.intValue else 0
            val onFocused = remember(
                castState, sourceTypeState, selectionState, castIdState, moreLikeThisTitleState,
                collectionTitleState, pageState, listState, searchState, onRetry,
            ) {
                SectionFocusAction(
                    onRetry, castState, sourceTypeState, selectionState, castIdState,
                    moreLikeThisTitleState, collectionTitleState, pageState, listState, searchState, 7,
                )
            }
            val onSelected = remember(
                searchState, navigator, sourceTypeState, selectionState, castIdState,
                moreLikeThisTitleState, collectionTitleState, pageState, collectionContent,
            ) {
                SectionSelectAction(
                    collectionContent, navigator, searchState, sourceTypeState, selectionState,
                    castIdState, moreLikeThisTitleState, collectionTitleState, pageState, 2,
                )
            }
            // Rebuilt only when onCollectionClick changes. The collection branch wraps the same
            // callback with a different first argument.
            val onItemClick = remember(onCollectionClick) { ForwardingCallback(19, onCollectionClick) }
            // Keyed on collectionMap, so the lookup wrapper stays the same until the map argument
            // changes.
            val itemLookup = remember(collectionMap) { MapLookupFunction(3, collectionMap) }
            // columns is turned straight into dp for the horizontal padding: 24 becomes 24.dp.
            MoreLikeThisSectionContent(
                collectionItems,
                collectionTitle,
                columns.dp,
                focusRequester,
                upFocusRequester,
                collectionHeaderModifier,
                focusedItemId,
                focusedCount,
                onFocused,
                null,
                onSelected,
                onItemClick,
                itemLookup,
            )
        }

        MetaSection.TRAILERS -> {
            // Trailers get no up focus requester, unlike the other focusable sections.
            val focusRequester = if (compact) trailerModifier else modifier ?: fallbackModifier
            // A trailer id is focused only when trailerCount is positive: with trailerCount 0 the
            // result is null even if trailer is set.
            val focusedTrailerId = if (trailerCount > 0) trailer?.ytId else null
            // Wraps onTrailerSelected, which the caller fills from onTrailerPositionChanged.
            val onTrailerFocused = remember(onTrailerSelected) { ForwardingCallback(20, onTrailerSelected) }
            TrailersSectionContent(
                meta.trailers,
                columns.dp,
                focusRequester,
                trailerRowModifier,
                focusedTrailerId,
                trailerCount,
                onTrailerClick,
                null,
                onTrailerFocused,
            )
        }

        MetaSection.COLLECTION -> {
            // In compact mode this branch uses videoModifier.
            val focusRequester = if (compact) videoModifier else modifier ?: fallbackModifier
            val upFocusRequester = if (showHeader && showFooter) headerModifier else null
            // Stored focus comes from collectionTitleState, and only while sourceTypeState is
            // COLLECTION.
            val focusedItemId =
                if (sourceTypeState.value == SourceType.COLLECTION) collectionTitleState.value else null
            val focusedCount =
                if (sourceTypeState.value == SourceType.COLLECTION) videoListState.intValue else 0
            val onFocused = remember(
                castState, sourceTypeState, selectionState, castIdState, moreLikeThisTitleState,
                collectionTitleState, pageState, listState, searchState, onRetry,
            ) {
                SectionFocusAction(
                    onRetry, castState, sourceTypeState, selectionState, castIdState,
                    moreLikeThisTitleState, collectionTitleState, pageState, listState, searchState, 8,
                )
            }
            val onSelected = remember(
                searchState, navigator, sourceTypeState, selectionState, castIdState,
                moreLikeThisTitleState, collectionTitleState, pageState, collectionContent,
            ) {
                SectionSelectAction(
                    collectionContent, navigator, searchState, sourceTypeState, selectionState,
                    castIdState, moreLikeThisTitleState, collectionTitleState, pageState, 3,
                )
            }
            // MORE_LIKE_THIS and COLLECTION share collectionContent and onCollectionClick, but
            // each builds its own wrappers with different first arguments.
            val onItemClick = remember(onCollectionClick) { ForwardingCallback(18, onCollectionClick) }
            val itemLookup = remember(collectionMap) { MapLookupFunction(2, collectionMap) }
            // Items come from extraItems, the same list the caller checks when it computes
            // showVideos. videoHeaderModifier serves as this section's header requester.
            CollectionSectionContent(
                items = extraItems,
                horizontalPadding = columns.dp,
                focusRequester = focusRequester,
                upFocusRequester = upFocusRequester,
                headerFocusRequester = videoHeaderModifier,
                focusedItemId = focusedItemId,
                focusedIndex = focusedCount,
                onFocused = onFocused,
                onItemSelected = onSelected,
                onItemClick = onItemClick,
                itemLookup = itemLookup,
            )
        }
    }
}
