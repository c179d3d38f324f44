/*
 * Renders one horizontal row of poster cards as a composable lambda. invoke receives a composer
 * and change flags, builds a modifier chain for padding, key handling, focus requests, focus
 * restore, focus change and scroll tracking, and then passes an item-content builder to
 * LazyRows.lazyRow. Each handler object is stored in the composer's remembered slots and rebuilt
 * only when one of the inputs it captures reports a change, so the same instances survive
 * recompositions otherwise. The constructor fields hold state and callbacks; invoke only reads
 * them and forwards them into FocusChangeHandler, IndexedScrollAction, IndexedListAction and
 * RowContentBuilder.
 */
package unnamed

import com.sysalin.tv.domain.model.ContinueWatchingCardStyle
import com.sysalin.tv.domain.model.FocusedPosterTrailerPlaybackTarget

/**
 * Holds every input the row needs as public fields and acts as a two-argument function taking a
 * composer and an Int of change flags. posterShape, trailerTarget and cardStyle must be non-null
 * when invoke runs, because their ordinals are read with !!. If any of them is null, a
 * NullPointerException is thrown before the lazy row is emitted.
 */
class FocusedPosterContent(
    @JvmField val modifier: UiModifier?,
    @JvmField val contentPadding: Float,
    @JvmField val bottomPadding: Float,
    @JvmField val onClick: Function0<*>?,
    @JvmField val indicator: FocusRequestHandle?,
    @JvmField val onLongClick: Function0<*>?,
    @JvmField val item: PosterRow?,
    @JvmField val isFocused: Boolean,
    @JvmField val trailerState: StateValue<Any?>?,
    @JvmField val playbackState: StateValue<Any?>?,
    @JvmField val posterShape: PosterShapeType?,
    @JvmField val showTitle: Boolean,
    @JvmField val progressState: StateValue<Any?>?,
    @JvmField val trailerPlayer: RowListState?,
    @JvmField val episodeProgress: Map<*, *>?,
    @JvmField val listState: RowScrollState?,
    @JvmField val scrollState: RowScrollState?,
    @JvmField val onItemFocus: Function1<*, *>?,
    @JvmField val onItemSelect: Function1<*, *>?,
    @JvmField val selectionState: StateValue<Any?>?,
    @JvmField val onTrailerStart: Function1<*, *>?,
    @JvmField val onTrailerStop: Function1<*, *>?,
    @JvmField val onMoreClick: Function1<*, *>?,
    @JvmField val onSwipe: Function1<*, *>?,
    @JvmField val focusState: StateValue<Any?>?,
    @JvmField val onFocusChange: Function1<*, *>?,
    @JvmField val hoverState: StateValue<Any?>?,
    @JvmField val onKeyEvent: Function1<*, *>?,
    @JvmField val itemContent: Function3<*, *, *, *>?,
    @JvmField val onBadgeClick: Function1<*, *>?,
    @JvmField val badgeState: StateValue<Any?>?,
    @JvmField val imageLoader: ImageLoaderRef?,
    @JvmField val measureState: StateValue<Any?>?,
    @JvmField val density: DensityRef?,
    @JvmField val titleStyle: StyleState?,
    @JvmField val subtitleStyle: StyleState?,
    @JvmField val captionStyle: StyleState?,
    @JvmField val cornerState: StateValue<Any?>?,
    @JvmField val borderState: StateValue<Any?>?,
    @JvmField val extraState: StateValue<Any?>?,
    @JvmField val onLongPress: Function0<*>?,
    @JvmField val isEnabled: Boolean,
    @JvmField val isVisible: Boolean,
    @JvmField val isPlaying: Boolean,
    @JvmField val cardWidth: Float,
    @JvmField val isTrailerMuted: Boolean,
    @JvmField val isAutoPlay: Boolean,
    @JvmField val trailerTarget: FocusedPosterTrailerPlaybackTarget?,
    @JvmField val onEnter: Function0<*>?,
    @JvmField val onExit: Function0<*>?,
    @JvmField val startOffset: Float,
    @JvmField val endOffset: Float,
    @JvmField val topInset: Float,
    @JvmField val sideInset: Float,
    @JvmField val cornerRadius: Float,
    @JvmField val elevation: Float,
    @JvmField val showProgress: Boolean,
    @JvmField val showBadge: Boolean,
    @JvmField val cardStyle: ContinueWatchingCardStyle?,
    @JvmField val scale: Float,
    @JvmField val onPosterTap: Function1<*, *>?,
    @JvmField val onPosterHold: Function1<*, *>?,
    @JvmField val onPosterDrag: Function2<*, *, *>?,
    @JvmField val onPosterRelease: Function1<*, *>?,
    @JvmField val onPosterCancel: Function1<*, *>?,
    @JvmField val posterAlpha: StateValue<Any?>?,
    @JvmField val posterContent: Function3<*, *, *, *>?,
    @JvmField val onPosterLayout: Function2<*, *, *>?,
    @JvmField val overlayContent: Function3<*, *, *, *>?,
    @JvmField val onRowAction: Function0<*>?,
    @JvmField val onRowEvent: Function1<*, *>?,
    rowState: MutableStateValue?,
    @JvmField val primaryItemMap: Map<*, *>?,
    @JvmField val secondaryItemMap: Map<*, *>?
) : Function2<Any?, Any?, Unit> {
    // Exposes the constructor's MutableStateValue through the read-only StateValue type. Like the
    // other row inputs, it is checked for change and captured by RowContentBuilder.
    @JvmField
    val rowState: StateValue<Any?>? = rowState

    // Runs the row body unless the composer allows skipping. The casts below require p1 to be a
    // UiComposer backed by UiComposerImpl and p2 to be an Int; anything else throws
    // ClassCastException.
    override fun invoke(p1: Any?, p2: Any?) {
        val composer = p1 as UiComposer
        val changedFlags = p2 as Int
        // Only the low two bits matter here. For flags 2 (binary 10) the result is false, while 0,
        // 1 or 3 give true. Bit 0 is passed separately as forceFlag, and shouldExecute receives
        // both values.
        val shouldCompose = (changedFlags and 3) != 2
        val forceFlag = changedFlags and 1
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(forceFlag, shouldCompose)) {
            val fullWidth = androidx.compose.foundation.layout.b.f(modifier, 1.0f)
            val layoutDefault = LayoutDefaults.value
            // The padding call gets bottomPadding on the modifier already adjusted with
            // contentPadding, and the result is grouped before any handlers are attached.
            val groupModifier = ModifierGroups.group(
                LayoutModifiers.padding(
                    androidx.compose.foundation.layout.b.h(fullWidth, contentPadding),
                    0.0f,
                    0.0f,
                    0.0f,
                    bottomPadding,
                    7
                )
            )

            // Remembered callbacks are recreated only when one of their inputs changed.
            val changedClick = composerImpl.changed(onClick)
            // Remembered slots are read in call order. These blocks must therefore keep their
            // order and run on every pass; skipping one would pair the next handler with another
            // block's stored object.
            var keyHandler = composerImpl.rememberedValue()
            val empty = ComposerDefaults.empty
            // The identity check against ComposerDefaults.empty covers the first composition, when
            // nothing has been stored in the slot yet.
            if (changedClick || keyHandler === empty) {
                keyHandler = ActionLambda(11, onClick)
                composerImpl.updateRememberedValue(keyHandler)
            }
            // Key events go to the wrapper built around onClick, and the focus request handle held
            // in indicator is attached on top of that.
            val focusModifier = FocusRequests.attach(
                LayoutModifiers.onKeyEvent(groupModifier, keyHandler as Function1<*, *>),
                indicator
            )

            val changedLongClick = composerImpl.changed(onLongClick)
            var restoreHandler = composerImpl.rememberedValue()
            if (changedLongClick || restoreHandler === empty) {
                // The callback passed as onLongClick is what runs on focus restore here, wrapped
                // in CallbackLambda.
                restoreHandler = CallbackLambda(15, onLongClick)
                composerImpl.updateRememberedValue(restoreHandler)
            }
            val restoreModifier = FocusEvents.onFocusRestore(focusModifier, restoreHandler as Function0<*>)

            // Using or instead of || evaluates every changed call on each pass rather than
            // stopping at the first change. posterShape is compared through its ordinal.
            val focusChanged = composerImpl.changed(item) or
                composerImpl.changedBoolean(isFocused) or
                composerImpl.changed(trailerState) or
                composerImpl.changed(playbackState) or
                composerImpl.changedInt(posterShape!!.ordinal) or
                composerImpl.changedBoolean(showTitle) or
                composerImpl.changed(progressState)
            var focusHandler = composerImpl.rememberedValue()
            if (focusChanged || focusHandler === empty) {
                // FocusChangeHandler captures exactly the seven values checked above. Any new
                // value it captures must be added to that check, or the handler keeps the old
                // value.
                focusHandler = FocusChangeHandler(
                    item,
                    isFocused,
                    trailerState,
                    playbackState,
                    posterShape,
                    showTitle,
                    progressState
                )
                composerImpl.updateRememberedValue(focusHandler)
            }
            val focusChangeModifier = FocusModifiers.onFocusChanged(restoreModifier, focusHandler as Function1<*, *>)

            // item appears in this key set as well as in the focus set, so a new item rebuilds
            // both handlers.
            val scrollChanged = composerImpl.changed(trailerPlayer) or
                composerImpl.changed(item) or
                composerImpl.changed(episodeProgress) or
                composerImpl.changed(listState) or
                composerImpl.changed(scrollState)
            var scrollHandler = composerImpl.rememberedValue()
            if (scrollChanged || scrollHandler === empty) {
                scrollHandler = IndexedScrollAction(trailerPlayer, item, episodeProgress, listState, scrollState, 9)
                composerImpl.updateRememberedValue(scrollHandler)
            }
            val onScroll = scrollHandler as Function1<*, *>

            // The list action depends only on trailerPlayer and item, so changes to
            // episodeProgress or the two scroll states leave it in place.
            val listChanged = composerImpl.changed(trailerPlayer) or composerImpl.changed(item)
            var listHandler = composerImpl.rememberedValue()
            if (listChanged || listHandler === empty) {
                listHandler = IndexedListAction(trailerPlayer, item, 26)
                composerImpl.updateRememberedValue(listHandler)
            }
            val onListAction = listHandler as Function0<*>

            // Scroll tracking wraps the chain built so far, so the modifiers apply in this order:
            // key handling, focus request, focus restore, focus change, then scroll tracking.
            // onItemFocus is forwarded directly without being remembered.
            val rowModifier = RowScrollModifiers.scrollTracking(
                focusChangeModifier,
                trailerPlayer,
                onScroll,
                onItemFocus,
                onListAction,
                496
            )
            val rowPadding = LayoutModifiers.paddingValues(0.0f, 0.0f, 0.0f, contentPadding, 7)
            val arrangementDefault = Arrangements.start
            // Items are spaced by the medium default spacing.
            val arrangement = Arrangements.spacedBy(Spacing.defaults.medium)

            // Every value captured by RowContentBuilder is checked in this sequence, including the
            // three ordinals and all Float and Boolean settings. A change in any of them rebuilds
            // the row content lambda. Adding a builder argument without a matching check would
            // leave the row using a stale builder.
            var contentChanged = composerImpl.changed(item) or
                composerImpl.changed(onItemSelect) or
                composerImpl.changed(playbackState) or
                composerImpl.changed(progressState)
            contentChanged = contentChanged or composerImpl.changed(selectionState)
            contentChanged = contentChanged or composerImpl.changed(onTrailerStart)
            contentChanged = contentChanged or composerImpl.changed(onTrailerStop)
            contentChanged = contentChanged or composerImpl.changed(onMoreClick)
            contentChanged = contentChanged or composerImpl.changed(onSwipe) or composerImpl.changed(episodeProgress)
            contentChanged = contentChanged or composerImpl.changed(focusState)
            contentChanged = contentChanged or composerImpl.changed(onFocusChange)
            contentChanged = contentChanged or composerImpl.changed(hoverState)
            contentChanged = contentChanged or composerImpl.changed(onKeyEvent)
            contentChanged = contentChanged or composerImpl.changed(itemContent)
            contentChanged = contentChanged or composerImpl.changed(onBadgeClick)
            contentChanged = contentChanged or composerImpl.changed(badgeState)
            contentChanged = contentChanged or composerImpl.changed(imageLoader)
            contentChanged = contentChanged or composerImpl.changed(measureState)
            contentChanged = contentChanged or composerImpl.changed(density)
            contentChanged = contentChanged or composerImpl.changed(titleStyle)
            contentChanged = contentChanged or composerImpl.changed(subtitleStyle)
            contentChanged = contentChanged or composerImpl.changed(captionStyle)
            contentChanged = contentChanged or composerImpl.changed(cornerState)
            contentChanged = contentChanged or composerImpl.changed(borderState)
            contentChanged = contentChanged or composerImpl.changed(extraState)
            contentChanged = contentChanged or composerImpl.changed(onLongPress)
            contentChanged = contentChanged or composerImpl.changedBoolean(isEnabled)
            contentChanged = contentChanged or composerImpl.changedBoolean(isVisible)
            contentChanged = contentChanged or composerImpl.changedBoolean(isPlaying)
            contentChanged = contentChanged or composerImpl.changedFloat(cardWidth)
            contentChanged = contentChanged or composerImpl.changedBoolean(isTrailerMuted) or
                composerImpl.changedBoolean(isFocused)
            contentChanged = contentChanged or composerImpl.changedBoolean(isAutoPlay)
            // trailerTarget is read with !!, so it must be non-null, and it is compared by its
            // ordinal.
            contentChanged = composerImpl.changedInt(trailerTarget!!.ordinal) or contentChanged or
                composerImpl.changed(trailerState)
            contentChanged = contentChanged or composerImpl.changed(onEnter)
            contentChanged = contentChanged or composerImpl.changed(onExit)
            contentChanged = contentChanged or composerImpl.changedFloat(startOffset)
            contentChanged = contentChanged or composerImpl.changedFloat(endOffset)
            contentChanged = contentChanged or composerImpl.changedFloat(topInset)
            contentChanged = contentChanged or composerImpl.changedFloat(sideInset)
            contentChanged = contentChanged or composerImpl.changedFloat(cornerRadius)
            contentChanged = contentChanged or composerImpl.changedFloat(elevation)
            contentChanged = contentChanged or composerImpl.changedBoolean(showProgress)
            contentChanged = contentChanged or composerImpl.changedBoolean(showBadge)
            // cardStyle, like posterShape and trailerTarget, is compared by ordinal and must be
            // non-null.
            contentChanged = contentChanged or composerImpl.changedInt(cardStyle!!.ordinal)
            contentChanged = contentChanged or composerImpl.changedFloat(scale)
            contentChanged = contentChanged or composerImpl.changed(onPosterTap)
            contentChanged = contentChanged or composerImpl.changed(onPosterHold)
            contentChanged = contentChanged or composerImpl.changed(onPosterDrag)
            contentChanged = contentChanged or composerImpl.changed(onPosterRelease)
            contentChanged = contentChanged or composerImpl.changed(onPosterCancel)
            contentChanged = contentChanged or composerImpl.changed(posterAlpha)
            contentChanged = contentChanged or composerImpl.changed(posterContent)
            contentChanged = contentChanged or composerImpl.changed(onPosterLayout)
            contentChanged = contentChanged or composerImpl.changed(overlayContent)
            contentChanged = contentChanged or composerImpl.changed(onRowAction)
            contentChanged = contentChanged or composerImpl.changed(onRowEvent)
            contentChanged = contentChanged or composerImpl.changed(rowState) or
                composerImpl.changed(primaryItemMap) or composerImpl.changed(secondaryItemMap)

            var rowContent = composerImpl.rememberedValue()
            if (contentChanged || rowContent === empty) {
                rowContent = RowContentBuilder(
                    item, onItemSelect, primaryItemMap, imageLoader, secondaryItemMap, measureState, density,
                    titleStyle, subtitleStyle, captionStyle, cornerState, borderState, extraState, onLongPress,
                    isEnabled, isVisible, isPlaying, cardWidth, isTrailerMuted, isFocused, isAutoPlay,
                    trailerTarget, trailerState, onEnter, onExit, startOffset, endOffset, topInset, sideInset,
                    cornerRadius, elevation, showProgress, showBadge, cardStyle, scale, onPosterTap, onPosterHold,
                    onPosterDrag, onPosterRelease, onPosterCancel, posterAlpha, posterContent, onPosterLayout,
                    overlayContent, onRowAction, onRowEvent, rowState, playbackState, progressState,
                    selectionState, onTrailerStart, onTrailerStop, onMoreClick, onSwipe, episodeProgress,
                    focusState, onFocusChange, hoverState, onKeyEvent, itemContent, onBadgeClick, badgeState
                )
                composerImpl.updateRememberedValue(rowContent)
            }
            // The row uses trailerPlayer as its list state, so the scroll tracking above and the
            // lazy row observe the same RowListState. rowContent supplies the items.
            LazyRows.lazyRow(
                rowModifier,
                trailerPlayer,
                rowPadding,
                arrangement,
                null,
                null,
                false,
                null,
                rowContent as Function1<*, *>,
                composer,
                0,
                488
            )
        } else {
            // When shouldExecute allows skipping, the composer keeps the previous output and none
            // of the remembered handlers are read or replaced.
            composerImpl.skipToGroupEnd()
        }
    }
}
