/*
 * Renders one list item holding a column of episode cards. On each invoke it either skips the
 * group or emits a box node. It then derives the section title, focus target, scroll offset and
 * auto-focus episode from the current state, builds or reuses four cached callback objects, and
 * passes everything to EpisodeCardRenderer.renderEpisodes. A cached callback is recreated only
 * when one of the values it captures reports a change. The node opened with startReusableNode is
 * closed by end(true) after rendering.
 */
package unnamed

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.NextToWatch
import com.sysalin.tv.domain.model.Video
import kotlinx.coroutines.CoroutineScope

class EpisodeListItem(
    val videos: List<Video>,
    val nextToWatch: NextToWatch?,
    val streamState: ProgressSource,
    val viewMode: ObservableState<DisplayMode>,
    val selectedSeason: ObservableState<String?>,
    val isWatchedAt: (Int) -> Boolean,
    val selectedIndex: Int,
    val preferPrimary: Boolean,
    val primaryImage: FocusTarget?,
    val secondaryImage: FocusTarget?,
    val fallbackImage: FocusTarget?,
    val episodeIdsByIndex: Map<Int, String>,
    val selectedVideo: Video?,
    val meta: Meta,
    val episodeTitles: Map<String, String>,
    val episodeDescriptions: Map<String, String>,
    val expandedIds: Set<String>,
    val focusedIds: Set<String>,
    val showProgress: Boolean,
    val overlayStyle: EpisodeOptionsOverlayStyle,
    val columnCount: Int,
    val onEpisodeClick: (Video) -> Unit,
    val onEpisodeFocus: (Video) -> Unit,
    val onPlay: (Video) -> Unit,
    val isLoadingStreams: ObservableState<Boolean>,
    val resourceProvider: NavigationController,
    val progressOffset: IntProvider,
    val isOverlayVisible: ObservableState<Boolean>,
    val focusedVideoId: ObservableState<String?>,
    val isHovered: ObservableState<Boolean>,
    val isPressed: ObservableState<Boolean>,
    val onFocusChanged: (Video) -> Unit,
    val onOptionSelected: (Video) -> Unit,
    val isSelectable: Boolean,
    val onLongPress: (Video) -> Unit,
    val onDismiss: (Video) -> Unit,
    val onSwipe: (Video) -> Unit,
    val isEnabled: Boolean,
    val onSeek: (Video) -> Unit,
    val focusRequester: FocusTarget,
    val progressByVideo: Map<String, Float>,
    val titleStyle: IntProvider,
    val subtitleStyle: IntProvider,
    val resumeState: ObservableState<NextToWatch?>,
    val descriptionStyle: IntProvider,
    val onRetry: () -> Unit,
    val badgeStyle: IntProvider,
    val carouselState: CatalogSync,
    val scope: CoroutineScope,
    val hasAutoSelected: ObservableState<Boolean>
) : (ListItemScope, UiComposer, Int) -> Unit {

    override fun invoke(itemScope: ListItemScope, composer: UiComposer, changedFlags: Int) {
        val composerImpl = composer as UiComposerImpl
        // The body runs only if shouldExecute allows it. Its second argument is true unless bit
        // 0x10 is set while bit 0x01 is clear, so flags of 16 give false and flags of 17 or 0 give
        // true.
        if (composerImpl.shouldExecute(changedFlags and 1, (changedFlags and 0x11) != 16)) {
            // A section title is computed only in EPISODE mode, from the selected season, the next
            // video id and the list; every other mode passes null.
            val sectionTitle = if (viewMode.value == DisplayMode.EPISODE)
                EpisodeTitleFormatter.formatSectionTitle(selectedSeason.value, nextToWatch?.nextVideoId, videos)
            else null

            // Box node wrapping the episode cards
            val modifier = TransitionSpec.modifierFor(streamState)
            val measurePolicy = BoxPolicies.boxPolicy(Alignments.TOP_START, false)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentLocals()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val nodeFactory = UiNodeFactory.CONSTRUCTOR
            // Reuses the node kept from the previous pass and creates one only while inserting.
            // The setters that follow apply the measure policy, locals, key hash and modifier to
            // whichever node is current.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(nodeFactory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNodeFactory.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, localMap, UiNodeFactory.SET_LOCALS)
            NodeUpdater.set(composer, keyHash, UiNodeFactory.SET_KEY_HASH)
            NodeUpdater.reconcile(composer, UiNodeFactory.APPLY_KEY_HASH)
            NodeUpdater.set(composer, materialized, UiNodeFactory.SET_MODIFIER)

            val isWatched = isWatchedAt(selectedIndex)

            // With preferPrimary set, primaryImage is used even when it is null. Otherwise
            // secondaryImage is tried first, and fallbackImage is used only when secondaryImage is
            // null.
            val focusNode = if (preferPrimary) primaryImage else (secondaryImage ?: fallbackImage)

            // Outside EPISODE mode the renderer always gets offset 0, whatever progressOffset
            // holds.
            val scrollToItemOffset = if (viewMode.value == DisplayMode.EPISODE) progressOffset.intValue else 0

            // Picks the episode to focus automatically once, unless an id is already mapped for this index
            val hasExistingMapping = episodeIdsByIndex[selectedIndex] != null
            val autoFocusVideoId = if (hasExistingMapping) {
                null
            } else if (hasAutoSelected.value || viewMode.value == DisplayMode.EPISODE) {
                if (episodeIdsByIndex[selectedIndex] == null) {
                    if (!hasAutoSelected.value) {
                        if (viewMode.value != DisplayMode.EPISODE) selectedVideo?.id?.takeIf { videoId -> videos.any { it.id == videoId } } else null
                    } else null
                } else null
            } else {
                // In this branch the next episode is chosen by its explicit id first, then by
                // matching season and episode numbers. For example, a nextToWatch with no id,
                // season 2 and episode 3 selects the id of the first video with season 2 and
                // episode 3, or falls through if none matches.
                val nextVideoId = nextToWatch?.nextVideoId
                if (nextVideoId != null) {
                    nextVideoId
                } else {
                    val nextVideoByNumbers = nextToWatch?.let { next ->
                        videos.firstOrNull { it.season == next.nextSeason && it.episode == next.nextEpisode }?.id
                    }
                    if (nextVideoByNumbers != null) {
                        nextVideoByNumbers
                    } else if (nextToWatch != null) {
                        // Only this path sets hasAutoSelected. The selected video's id is then
                        // used if that video is still in the list, and null otherwise.
                        hasAutoSelected.value = true
                        selectedVideo?.id?.takeIf { videoId -> videos.any { it.id == videoId } }
                    } else null
                }
            }

            val videoNumberId = episodeIdsByIndex[selectedIndex]
            val metaId = meta.id

            // EMPTY, compared by identity, marks a cache slot that was never filled, so every
            // action below is built on the first pass.
            val empty = ComposerDefaults.EMPTY

            // The non-short-circuit or makes every changed check run, even after an earlier one
            // has returned true.
            val selectChanged = composerImpl.changed(onEpisodeFocus) or composerImpl.changed(isLoadingStreams) or
                composerImpl.changedInstance(resourceProvider) or composerImpl.changed(progressOffset) or
                composerImpl.changed(viewMode) or composerImpl.changed(selectedSeason) or
                composerImpl.changed(isOverlayVisible) or composerImpl.changed(focusedVideoId) or
                composerImpl.changed(isHovered) or composerImpl.changed(isPressed) or
                composerImpl.changed(onFocusChanged)
            // The cached value is cast directly to a function type below, so this slot must hold
            // the action stored here on an earlier pass; a value of another type would throw.
            var selectAction = composerImpl.rememberedValue()
            if (selectChanged || selectAction === empty) {
                selectAction = EpisodeSelectAction(
                    onEpisodeFocus, onFocusChanged, resourceProvider, isLoadingStreams, progressOffset, viewMode,
                    selectedSeason, isOverlayVisible, focusedVideoId, isHovered, isPressed, 0
                )
                composerImpl.updateRememberedValue(selectAction)
            }
            val onSelect = selectAction as Function1<*, *>

            // The back action also depends on sectionTitle, so it is rebuilt whenever the computed
            // title changes.
            val resetChanged = composerImpl.changed(viewMode) or composerImpl.changed(selectedSeason) or
                composerImpl.changed(sectionTitle) or composerImpl.changed(titleStyle) or
                composerImpl.changed(subtitleStyle) or composerImpl.changed(resumeState) or
                composerImpl.changed(isOverlayVisible) or composerImpl.changed(focusedVideoId) or
                composerImpl.changed(isHovered) or composerImpl.changed(isPressed) or
                composerImpl.changed(progressOffset) or composerImpl.changed(descriptionStyle) or
                composerImpl.changed(isLoadingStreams) or composerImpl.changed(onRetry)
            var resetAction = composerImpl.rememberedValue()
            if (resetChanged || resetAction === empty) {
                resetAction = EpisodeResetAction(
                    sectionTitle, viewMode, selectedSeason, onRetry, titleStyle, subtitleStyle, resumeState,
                    isOverlayVisible, focusedVideoId, isHovered, isPressed, progressOffset, descriptionStyle,
                    isLoadingStreams
                )
                composerImpl.updateRememberedValue(resetAction)
            }
            val onBack = resetAction as Function0<*>

            // Uses changedInt and changedBoolean for the primitive inputs and changedInstance for
            // scope.
            val indexChanged = composerImpl.changed(episodeIdsByIndex) or composerImpl.changedInt(selectedIndex) or
                composerImpl.changed(badgeStyle) or composerImpl.changedBoolean(preferPrimary) or
                composerImpl.changed(carouselState) or composerImpl.changedInstance(scope)
            var indexAction = composerImpl.rememberedValue()
            if (indexChanged || indexAction === empty) {
                indexAction = EpisodeIndexAction(episodeIdsByIndex, selectedIndex, preferPrimary, carouselState, scope, badgeStyle)
                composerImpl.updateRememberedValue(indexAction)
            }
            val onFocusIndex = indexAction as Function1<*, *>

            // This action captures only hasAutoSelected, so it is rebuilt only when that state
            // object changes.
            val autoSelectChanged = composerImpl.changed(hasAutoSelected)
            var autoSelectAction = composerImpl.rememberedValue()
            if (autoSelectChanged || autoSelectAction === empty) {
                autoSelectAction = StateFlagAction(2, hasAutoSelected)
                composerImpl.updateRememberedValue(autoSelectAction)
            }
            val onAutoSelect = autoSelectAction as Function0<*>

            EpisodeCardRenderer.renderEpisodes(
                videos, episodeTitles, episodeDescriptions, expandedIds, focusedIds, showProgress, overlayStyle,
                columnCount, onEpisodeClick, onEpisodeFocus, onPlay, onSelect, onOptionSelected, isSelectable,
                onLongPress, onDismiss, isWatched, selectedIndex, onSwipe, isEnabled, onSeek, focusNode,
                focusRequester, progressByVideo, sectionTitle, scrollToItemOffset, onBack, onFocusIndex,
                autoFocusVideoId, onAutoSelect, videoNumberId, metaId, composer, 0
            )
            // Pairs with startReusableNode above and runs only after renderEpisodes has been
            // called.
            composerImpl.end(true)
        } else {
            // When execution is skipped, the whole group is skipped: no state is read and no
            // callbacks are rebuilt.
            composerImpl.skipToGroupEnd()
        }
    }
}
