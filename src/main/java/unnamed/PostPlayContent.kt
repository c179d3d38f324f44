/*
 * Builds the post-play screen inside an animated visibility block: a box holding the backdrop
 * image, a preview player, a gradient scrim and a bottom content column with details and action
 * rows. Callbacks and small state-bound actions are kept in remembered slots and rebuilt only when
 * their inputs change. Each layout node is created on first insertion and reused afterwards, and
 * every group or node it opens is closed in reverse order before invoke returns. The focus handles
 * and selection state are shared between the details section and the action rows, so both read the
 * same values.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.ui.graphics.vector.VectorPainter
import coil3.compose.AsyncImagePainter

/**
 * Post-play screen content shown inside an animated visibility block after an episode ends.
 */
class PostPlayContent(
    val onBack: Function0<*>,
    val uiState: PostPlayUiState,
    val onPlay: Function0<*>,
    val onRetry: Function0<*>,
    val focusState: StateHolder<Any?>,
    val item: PostPlayItem,
    val onPreviewEvent: Function0<*>,
    val scrim: FillBrush,
    val label: String,
    val playFocus: FocusHandle,
    val infoFocus: FocusHandle,
    val listFocus: FocusHandle,
    val expandedState: StateHolder<Any?>,
    val selectionState: StateHolder<Any?>,
    val recommendations: List<*>,
    val titleOffset: ObservedValue,
    val contentAlpha: ObservedValue,
    val spacerHeight: ObservedValue,
    val showDetails: Boolean,
    val placeholderIcon: VectorPainter,
    val logoPainter: AsyncImagePainter,
    val onSelect: Function1<*, *>,
    val onFocusChanged: Function1<*, *>,
    val isLoading: Boolean,
    val rowState: StateHolder<Any?>,
    val rowFocus: FocusHandle,
    val onMoreInfo: Function0<*>,
    val moreFocus: FocusHandle,
    val onAddToList: Function0<*>,
    val avatarPainter: AsyncImagePainter,
    val onClose: Function0<*>,
    val closeFocus: FocusHandle,
    val scrollState: ScrollHandle
) : Function3<AnimatedVisibilityScope, ComposerHandle, Int, Unit> {

    /**
     * Emits one frame of the screen into the given composer; the composer handle is cast to
     * ComposerState, so any other implementation fails at once.
     */
    override fun invoke(scope: AnimatedVisibilityScope, composer: ComposerHandle, changed: Int) {
        val root = ModifierRoot.INSTANCE
        val fullSize = androidx.compose.foundation.layout.b.d(root, 1.0f)
        val state = composer as ComposerState
        val applier = state.applier
        val back = this.onBack
        val changedBack = state.changed(back)
        val ui = this.uiState
        // The flags are joined with `or` rather than `||`, so changed is called for every one of
        // the four values even after an earlier one has returned true.
        val changedUi = changedBack or state.changed(ui)
        val play = this.onPlay
        val changedPlay = changedUi or state.changed(play)
        val retry = this.onRetry
        val changedAny = changedPlay or state.changed(retry)
        var handler = state.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        // The event handler is rebuilt when back, ui state, play or retry changes, or when the
        // slot still holds the EMPTY marker; a change to focusState alone keeps the earlier
        // handler.
        if (changedAny || handler === empty) {
            handler = PostPlayEventHandler(back, ui, play, retry, focusState, 2)
            state.updateRememberedValue(handler)
        }
        // The handler is attached to the outer box modifier, so events reach it wherever focus
        // sits inside the screen.
        val boxModifier = UiBuilders.attachHandler(fullSize, handler as Function1<*, *>)

        // Full-size box hosting the backdrop, the preview player and the content column
        val boxPolicy = BoxSupport.policyFor(Alignments.boxAlignment, false)
        val keyHash = state.compoundKeyHash.hashCode()
        val locals = state.currentLocals()
        val boxContent = ModifierMaterializer.materialize(composer, boxModifier)
        val nodeFactory = NodeSetters.nodeFactory
        // The node is created only while inserting; on later passes the existing node is reused,
        // and the setters below run against it in both cases.
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(nodeFactory)
        } else {
            state.useNode()
        }
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        Updaters.set(composer, boxPolicy, setMeasurePolicy)
        val setLocals = NodeSetters.setLocals
        Updaters.set(composer, locals, setLocals)
        val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
        Updaters.set(composer, keyHash, setCompositeKeyHash)
        val onAttach = NodeSetters.onAttach
        Updaters.runAction(composer, onAttach)
        val setModifier = NodeSetters.setModifier
        Updaters.set(composer, boxContent, setModifier)

        val backdropModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
        // Both backdrop mappers are checked only against EMPTY, so each is created once and reused
        // for every later frame.
        var firstMapper = state.rememberedValue()
        if (firstMapper === empty) {
            firstMapper = KeyedMapper(14)
            state.updateRememberedValue(firstMapper)
        }
        val backdropMapper = firstMapper as Function1<*, *>
        var secondMapper = state.rememberedValue()
        if (secondMapper === empty) {
            secondMapper = KeyedMapper(15)
            state.updateRememberedValue(secondMapper)
        }
        val backdropFallback = secondMapper as Function1<*, *>
        val scale = ImageScales.FILL
        val current = this.item
        BackdropImages.backdrop(current, backdropModifier, backdropMapper, null, "postPlayRecommendationBackdrop",
                backdropFallback, scale, composer, 1794480, 8)

        // Preview player, keyed by the item so it restarts when the item changes
        val posterFull = current.posterFull
        // The key is posterFull, or poster when posterFull is null, so switching to an item with a
        // different key drops the old player.
        state.startMovableGroup(-796861846, posterFull ?: current.poster)
        val previewUrl = current.posterFull
        val previewCaption = current.caption
        val active = ui.isActive
        val playerModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
        // The player gets posterFull as its source even when the group key fell back to poster,
        // and it plays only while ui.isActive is true.
        PreviewPlayers.player(previewUrl, previewCaption, active, false, onPreviewEvent, null, null, false, 0, 0L,
                null, null, true, 0.0f, false, playerModifier, null, null, composer, 0, 196992, 487400)
        // Closes the movable group opened for the player before the sibling scrim is emitted.
        state.end(false)

        // Gradient scrim over the backdrop
        val scrimModifier = Backgrounds.withBrush(androidx.compose.foundation.layout.b.d(root, 1.0f), this.scrim,
                null, 6)
        // Three stops: base at 8% alpha at 0.0, fully clear by 0.58, then base at 82% alpha at
        // 1.0, so the scrim is faint at the start, clear through the middle and darkest at the
        // end.
        val stops = arrayOfNulls<Pair<*, *>>(3)
        val start = 0.0f
        val base = Palette.BASE
        stops[0] = Pairs.colorStop(Palette.withAlpha(base, 0.08f), start)
        val middle = 0.58f
        stops[1] = Pairs.colorStop(Palette.CLEAR, middle)
        val end = 1.0f
        stops[2] = Pairs.colorStop(Palette.withAlpha(base, 0.82f), end)
        BoxSupport.emptyBox(Backgrounds.withBrush(scrimModifier, RenderSupport.gradientOf(stops, 0.0f, 0.0f, 14),
                null, 6), composer, 0)

        // Content column at the bottom of the screen
        val contentAlignment = Alignments.contentAlignment
        val columnModifier = androidx.compose.foundation.layout.b.f(
                BoxScopeHolder.INSTANCE.align(root, contentAlignment), 0.52f)
        val spacing = Theme.current.spacing
        val paddedModifier = Paddings.pad(columnModifier, spacing.edge, 0.0f, 0.0f, spacing.gap, 6)
        val columnAlignment = Alignments.columnAlignment
        val columnPolicy = ColumnPolicies.of(Arrangements.defaultVertical, columnAlignment, composer, 48)
        val columnKeyHash = state.compoundKeyHash.hashCode()
        val columnLocals = state.currentLocals()
        val columnContent = ModifierMaterializer.materialize(composer, paddedModifier)
        // The column node follows the same create-or-reuse pattern as the box and is a child of
        // it, since the box is still open.
        state.startReusableNode()
        if (state.inserting) {
            state.createNode(nodeFactory)
        } else {
            state.useNode()
        }
        Updaters.set(composer, columnPolicy, setMeasurePolicy)
        Updaters.set(composer, columnLocals, setLocals)
        // Sets the key hash and runs the attach action in a single call, where the box did these
        // in two separate steps.
        NodeUpdates.setKeyHash(columnKeyHash, composer, setCompositeKeyHash, composer, onAttach)
        Updaters.set(composer, columnContent, setModifier)

        val activeNow = ui.isActive
        // titleOffset must hold a DpValue and contentAlpha a Number; anything else fails the cast
        // while composing.
        val offset = (titleOffset.value as DpValue).value
        val alpha = (contentAlpha.value as Number).toFloat()
        val expanded = this.expandedState
        val changedExpanded = state.changed(expanded)
        var toggle = state.rememberedValue()
        // The toggle is bound to expandedState and rebuilt only when that holder changes.
        if (changedExpanded || toggle === empty) {
            toggle = BoundAction(9, expanded)
            state.updateRememberedValue(toggle)
        }
        val onToggle = toggle as Function0<*>
        val selection = this.selectionState
        val changedSelection = state.changed(selection)
        var select = state.rememberedValue()
        // The index consumer is bound to selectionState; the same holder is later given to the
        // action rows, so a selection made in either place is seen by both.
        if (changedSelection || select === empty) {
            select = BoundConsumer(26, selection)
            state.updateRememberedValue(select)
        }
        val onSelectIndex = select as Function1<*, *>
        val title = this.label
        val primaryFocus = this.playFocus
        val secondaryFocus = this.infoFocus
        val tertiaryFocus = this.listFocus
        // The play, info and list focus handles go to the details here and are passed again to
        // PostPlayActions, so focus can move between the two sections.
        PostPlayDetails.details(current, title, activeNow, offset, alpha, primaryFocus, secondaryFocus, tertiaryFocus,
                onToggle, onSelectIndex, this.recommendations, composer, 0)
        Spacers.spacer(composer, androidx.compose.foundation.layout.b.h(root,
                (this.spacerHeight.value as DpValue).value))
        // The action rows are wrapped in a remembered composable lambda; it captures the current
        // item, ui state, painters, callbacks and focus handles.
        UiBuilders.container(androidx.compose.foundation.layout.b.f(root, 1.0f), null,
                ComposableLambdas.rememberLambda(-1836482661,
                        PostPlayActions(current, ui, this.showDetails, placeholderIcon, logoPainter, this.onSelect,
                                onFocusChanged, isLoading, rowState, tertiaryFocus, selection, primaryFocus,
                                secondaryFocus, rowFocus, onMoreInfo, moreFocus, onAddToList, avatarPainter, onClose,
                                closeFocus, scrollState),
                        composer),
                composer, 3078, 6)
        // The first end closes the column node and the second closes the outer box node, matching
        // the two startReusableNode calls in reverse order.
        state.end(true)
        state.end(true)
    }
}
