/*
 * Renders a two-pane settings workspace as a composable lambda: given a scope, a composer and a
 * change mask, it either skips to the end of its group or emits a layout of nodes. Handlers, list
 * content and state holders are cached in the composer's remembered slots and rebuilt only when
 * the values they are keyed on are reported changed, so they keep their identity across
 * recompositions. With showDetail set, a column stacks a horizontal section strip, with an
 * animated highlight pill, above a weighted detail area that animates between sections. Otherwise
 * a row puts a 220-wide vertical list beside a weighted detail pane. Both branches share the
 * remembered sectionState, which a keyed effect watches, and each node they open is closed again
 * before the branch ends.
 */
package unnamed

import kotlin.ranges.coerceAtMost
import androidx.compose.animation.core.tween
import androidx.compose.ui.unit.dp

/**
 * Each constructor value is captured once and read on every invocation; the MutableValue and
 * LongHolder fields are shared state handed to the actions and list content built below, so which
 * action receives a field decides which code can write it.
 */
class SettingsWorkspaceContent(
    val selection: MutableValue<Any?>,
    val onBack: () -> Unit,
    val navigationState: MutableValue<Any?>,
    val showDetail: Boolean,
    val uiState: MutableValue<Any?>,
    val dataState: MutableValue<Any?>,
    val loadState: MutableValue<Any?>,
    val scrollPosition: LongHolder,
    val onItemSelected: (Any?) -> Unit,
    val transitionState: DialogScope,
    val contentPadding: PaddingSpec,
    val listState: CarouselState2,
    val entries: ArrayList<Any?>,
    val sections: List<Any?>,
    val sectionStates: Map<Any?, Any?>,
    val tabState: MutableValue<Any?>,
    val pillState: MutableValue<Any?>,
    val firstScrollOffset: LongHolder,
    val secondScrollOffset: LongHolder,
    val xState: MutableValue<Any?>,
    val yState: MutableValue<Any?>,
    val zState: MutableValue<Any?>,
    val isCompact: Boolean,
    val isEditing: Boolean,
    val cache: Map<Any?, Any?>,
    val colors: ExperienceModeViewModel,
    val modifierA: PaddingSpec,
    val modifierB: PaddingSpec,
    val modifierC: PaddingSpec,
    val modifierD: PaddingSpec,
    val modifierE: PaddingSpec,
    val callbackA: () -> Unit,
    val callbackB: () -> Unit,
    val callbackC: () -> Unit,
    val callbackD: () -> Unit,
    val callbackE: () -> Unit,
    val callbackF: () -> Unit,
    val focusManager: DialogController,
) : Function3<SurfaceScope, ComposerHandle, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: SurfaceScope, p2: ComposerHandle, p3: Int) {
        // The same alignment is used for all three box measure policies below.
        val boxAlignment = Alignments.boxAlignment
        // p2 must be a ComposerState at runtime, or this cast throws before anything is emitted.
        val composer = p2 as ComposerState
        // The second argument is true unless the 0x11 bits of p3 are exactly 16: p3 = 16 gives 16
        // & 0x11 = 16, so false, while p3 = 17 gives 17, so true. When shouldExecute returns false
        // the whole body is skipped through skipToGroupEnd.
        if (composer.shouldExecute(p3 and 1, (p3 and 0x11) != 16)) {
            // Sentinel compared by identity (===) to tell a slot that was never written from one
            // holding a value, including null.
            val empty = ComposerDefaults.empty
            // The non-short-circuit `or` runs every changed() call on each pass, so the composer
            // always sees the same sequence of calls.
            val selectChanged =
                composer.changed(selection) or composer.changed(onBack) or composer.changed(navigationState)
            var selectAction = composer.rememberedValue()
            if (selectChanged || selectAction === empty) {
                // SectionSelectAction captures seven values but is rebuilt only when selection,
                // onBack or navigationState is reported changed; otherwise the remembered instance
                // is reused.
                selectAction = SectionSelectAction(
                    onBack, selection, uiState, dataState, navigationState, loadState, scrollPosition
                )
                composer.updateRememberedValue(selectAction)
            }
            // onSelect feeds both list content builders and CompactInputAction.
            val onSelect = selectAction as (Any?) -> Unit
            var sectionValue = composer.rememberedValue()
            // No keys are checked here, so sectionState is created once with a null value and then
            // kept; the effect, both input actions and both list contents share this one holder.
            if (sectionValue === empty) {
                sectionValue = StateFactory.mutableValueOf(null)
                composer.updateRememberedValue(sectionValue)
            }
            val sectionState = sectionValue as MutableValue<Any?>
            var scrollValue = composer.rememberedValue()
            // The scroll holder is likewise created once at 0 and is handed only to the effect.
            if (scrollValue === empty) {
                scrollValue = LongHolder(0L)
                composer.updateRememberedValue(scrollValue)
            }
            val scrollHolder = scrollValue as LongHolder
            val navigateChanged = composer.changed(navigationState) or composer.changed(selection)
            var navigateAction = composer.rememberedValue()
            if (navigateChanged || navigateAction === empty) {
                // Rebuilt when navigationState or selection changes; a rebuild gives onNavigate a
                // new identity, which in turn rebuilds the effect and the wide ListInputAction.
                navigateAction = NavigationStateAction(navigationState, uiState, dataState, selection, 0)
                composer.updateRememberedValue(navigateAction)
            }
            val onNavigate = navigateAction as (Any?) -> Unit
            // Read on every pass and passed to launchedEffect as its key, so a new value in
            // sectionState is what drives the effect.
            val pendingSection = sectionState.value as DialogScope?
            val effectChanged = composer.changed(onNavigate)
            var effect = composer.rememberedValue()
            if (effectChanged || effect === empty) {
                // KeyedEffect is keyed only on onNavigate, so a stale instance can't hold an old
                // navigate action.
                effect = KeyedEffect(onNavigate, sectionState, scrollHolder, null, 16)
                composer.updateRememberedValue(effect)
            }
            Effects.launchedEffect(p2, pendingSection, effect as Function2<Any?, Any?, Any?>)
            // Every modifier chain below starts from this same empty base.
            val modifier = EmptyModifier.instance
            if (showDetail) {
                // Column: section strip with an animated selection pill above the detail pane.
                composer.startReplaceGroup(-1413626925)
                var anchorValue = composer.rememberedValue()
                if (anchorValue === empty) {
                    // anchorState starts null and is written only through the ValueSetter attached
                    // to the strip's onPositioned.
                    anchorValue = StateFactory.mutableValueOf(null)
                    composer.updateRememberedValue(anchorValue)
                }
                val anchorState = anchorValue as MutableValue<Any?>
                var boundsValue = composer.rememberedValue()
                if (boundsValue === empty) {
                    // boundsState starts null; besides the read at 187, it is passed only to
                    // WideListContent, so the pill can't appear until that content sets it.
                    boundsValue = StateFactory.mutableValueOf(null)
                    composer.updateRememberedValue(boundsValue)
                }
                val boundsState = boundsValue as MutableValue<Any?>
                // Density is needed to turn the animated pill width and height, which are plain
                // floats, into dp sizes.
                val density = composer.consume(CompositionLocals.density) as ScreenDensity
                val rootModifier = androidx.compose.foundation.layout.b.d(modifier, 1.0f)
                val spacing = SpacingTokens.current
                // Column children are spaced by the theme's paneSpacing.
                val columnPolicy = ColumnPolicies.create(
                    Arrangements.spacedBy(spacing.paneSpacing), Alignments.columnAlignment, p2, 0
                )
                val columnKeyHash = composer.compoundKeyHash.hashCode()
                val columnLocals = composer.currentLocalMap()
                val columnModifier = ModifierMaterializer.materialize(p2, rootModifier)
                val nodeFactory = NodeOps.factory
                // Node emission: createNode on first insertion, useNode when recomposing; the
                // setters that follow then write measure policy, locals, key hash and modifier
                // into the current node.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                NodeApplier.set(p2, columnPolicy, setMeasurePolicy)
                val setLocals = NodeOps.setResolvedLocals
                NodeApplier.set(p2, columnLocals, setLocals)
                val setKeyHash = NodeOps.setKeyHash
                NodeApplier.set(p2, columnKeyHash, setKeyHash)
                val keyHashUpdater = NodeOps.keyHashUpdater
                // The root node applies the key hash with set plus update, while the nested nodes
                // below do it through NodeHelpers.applyKeyHash.
                NodeApplier.update(p2, keyHashUpdater)
                val setModifier = NodeOps.setModifier
                NodeApplier.set(p2, columnModifier, setModifier)
                val stripBase = androidx.compose.foundation.layout.b.f(modifier, 1.0f)
                var positionCallback = composer.rememberedValue()
                if (positionCallback === empty) {
                    // Remembered once with no keys, so the same setter stays attached across
                    // recompositions.
                    positionCallback = ValueSetter(25, anchorState)
                    composer.updateRememberedValue(positionCallback)
                }
                // Each placement of the strip is reported through this callback into anchorState.
                val stripModifier = ModifierExt.onPositioned(stripBase, positionCallback as (Any?) -> Unit)
                // Strip box policy: boxAlignment with the flag false, the same call used for the
                // detail boxes.
                val stripPolicy = Boxes.measurePolicy(boxAlignment, false)
                val stripKeyHash = composer.compoundKeyHash.hashCode()
                val stripLocals = composer.currentLocalMap()
                val stripMaterialized = ModifierMaterializer.materialize(p2, stripModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeApplier.set(p2, stripPolicy, setMeasurePolicy)
                NodeApplier.set(p2, stripLocals, setLocals)
                NodeHelpers.applyKeyHash(stripKeyHash, p2, setKeyHash, p2, keyHashUpdater)
                NodeApplier.set(p2, stripMaterialized, setModifier)
                // Read inside the strip node, so the pill is emitted as a child of the strip box,
                // ahead of the list.
                val bounds = boundsState.value as PillBounds?
                val boxScope = BoxPlacement.instance
                if (bounds == null) {
                    // An empty group still opens and ends under its own key, so the null case and
                    // the pill case never share slot contents.
                    composer.startReplaceGroup(-1095903528)
                    composer.endGroup(false)
                } else {
                    composer.startReplaceGroup(-1095903527)
                    // Position and size all share one 250 ms tween with no delay and the standard
                    // easing, so the pill moves and resizes in step.
                    val pillSpec = tween<Float>(250, 0, Easings.standard)
                    val pillLeft = Animations.animateFloat(bounds.left, pillSpec, "pillLeft", null, p2, 3072, 20)
                    val pillTop = Animations.animateFloat(bounds.top, pillSpec, "pillTop", null, p2, 3072, 20)
                    // Width target is right minus left, for example bounds 40..160 give 120;
                    // height is bottom minus top in the same way.
                    val pillWidth = Animations.animateFloat(
                        bounds.right - bounds.left, pillSpec, "pillWidth", null, p2, 3072, 20
                    )
                    val pillHeight = Animations.animateFloat(
                        bounds.bottom - bounds.top, pillSpec, "pillHeight", null, p2, 3072, 20
                    )
                    // Alpha animates over 200 ms toward 1 or 0 according to pillState, so the pill
                    // stays in the tree while fading instead of being removed.
                    val pillAlpha = Animations.animateFloat(
                        if (SettingsWorkspace.isPillVisible(pillState)) 1.0f else 0.0f,
                        tween<Float>(200), "pillAlpha", null, p2, 3120, 20
                    )
                    // Aligned TopStart, so the animated left and top act as an offset from the
                    // strip's top-left corner.
                    val pillAnchor = boxScope.align(modifier, Alignment.TopStart)
                    val offsetChanged = composer.changed(pillLeft) or composer.changed(pillTop)
                    var offsetProvider = composer.rememberedValue()
                    if (offsetChanged || offsetProvider === empty) {
                        // Rebuilt whenever either animated state object is reported changed, so
                        // the offset always reads the current pair.
                        offsetProvider = OffsetProvider(pillLeft, pillTop, 3)
                        composer.updateRememberedValue(offsetProvider)
                    }
                    // The animated pixel sizes go through density.toDp before being applied as the
                    // pill's size.
                    val pillModifier = androidx.compose.foundation.layout.b.o(
                        OffsetModifiers.offset(pillAnchor, offsetProvider as (Any?) -> Unit),
                        density.toDp((pillWidth.value as Number).toFloat()),
                        density.toDp((pillHeight.value as Number).toFloat())
                    )
                    val alphaChanged = composer.changed(pillAlpha)
                    var alphaProvider = composer.rememberedValue()
                    if (alphaChanged || alphaProvider === empty) {
                        // Alpha is applied through a graphicsLayer block rather than by
                        // recomposing with a new color.
                        alphaProvider = AlphaProvider(pillAlpha, 16)
                        composer.updateRememberedValue(alphaProvider)
                    }
                    // Modifiers wrap in this order: offset and size, then the alpha layer, then
                    // the rounded clip using pillRadius, then a background in the theme's
                    // pillColor.
                    Boxes.box(
                        ModifierExt.background(
                            ClipModifiers.clip(
                                ModifierOps.graphicsLayer(pillModifier, alphaProvider as (Any?) -> Unit),
                                CornerShapes.rounded(SettingsDimens.pillRadius)
                            ),
                            (composer.consume(ThemeLocals.colors) as AppColors).pillColor,
                            ModifierExt.pillShape
                        ),
                        p2,
                        0
                    )
                    composer.endGroup(false)
                }
                // contentPadding is applied first, then the base inset padding.
                val listBase = androidx.compose.foundation.layout.b.f(
                    InsetModifiers.insetPadding(ModifierExt.padded(modifier, contentPadding), PaddingSpec.base),
                    1.0f
                )
                // transitionState is compared by its ordinal through changedInt rather than by
                // reference.
                val keyChanged = composer.changed(onItemSelected) or composer.changedInt(transitionState.ordinal)
                var keyAction = composer.rememberedValue()
                if (keyChanged || keyAction === empty) {
                    // The final argument is 0 in this branch and 1 in the row branch; the other
                    // captures are the same.
                    keyAction = SectionKeyAction(
                        onItemSelected, transitionState, pillState, firstScrollOffset, secondScrollOffset, 0
                    )
                    composer.updateRememberedValue(keyAction)
                }
                val keyedModifier = ModifierOps.handleEvents(listBase, keyAction as (Any?) -> Unit)
                // The wide branch's input handler depends on onNavigate, whereas the row branch
                // uses onSelect together with isCompact and entries.
                val inputChanged = composer.changed(onNavigate) or composer.changed(selection)
                var inputAction = composer.rememberedValue()
                if (inputChanged || inputAction === empty) {
                    inputAction = ListInputAction(onNavigate, secondScrollOffset, xState, yState, sectionState, selection)
                    composer.updateRememberedValue(inputAction)
                }
                val listModifier = InsetModifiers.inputHandler(keyedModifier, inputAction as (Any?) -> Unit)
                val arrangement = Arrangements.spacedByAligned(spacing.itemSpacing, Alignments.arrangementAlignment)
                val horizontalPadding = spacing.horizontalPadding
                val verticalPadding = spacing.verticalPadding
                // Horizontal and vertical spacing tokens are given in the order horizontal,
                // vertical, horizontal, vertical.
                val padding = EdgePadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                // The list content is rebuilt when any of six inputs changes; the other captured
                // holders (pillState, sectionState, yState and the two pill states) are stable
                // instances.
                val contentChanged = composer.changed(entries) or composer.changed(sections) or
                    composer.changed(navigationState) or composer.changed(sectionStates) or
                    composer.changed(onSelect) or composer.changed(tabState)
                var listContent = composer.rememberedValue()
                if (contentChanged || listContent === empty) {
                    // Only the wide list content receives anchorState and boundsState, tying the
                    // list items to the pill above.
                    listContent = WideListContent(
                        entries, sections, sectionStates, onSelect, tabState, navigationState, pillState,
                        sectionState, yState, anchorState, boundsState
                    )
                    composer.updateRememberedValue(listContent)
                }
                // The row shares listState with the scrollbar that follows, so both track the same
                // scroll position.
                LazyLists.row(
                    listModifier, listState, padding, arrangement, null, null, false, null,
                    listContent as (Any?) -> Unit, p2, 0, 488
                )
                Scrollbars.horizontal(listState, null, p2, 6)
                // Ends the strip box node; the column node stays open for the detail box.
                composer.endGroup(true)
                if (!(1.0f > 0.0)) {
                    Checks.fail("invalid weight; must be greater than zero")
                }
                // The weight is 1 with fill set to true, so the detail area takes the column's
                // remaining space after the strip.
                val detailBase = androidx.compose.foundation.layout.b.f(
                    LayoutWeight(1.0f.coerceAtMost(Float.MAX_VALUE), true), 1.0f
                )
                val detailKeyChanged = composer.changed(selection) or composer.changed(onItemSelected) or
                    composer.changedInt(transitionState.ordinal)
                var detailKeyAction = composer.rememberedValue()
                if (detailKeyChanged || detailKeyAction === empty) {
                    // Final argument 1 here and 0 in the row branch.
                    detailKeyAction = DetailKeyAction(onItemSelected, transitionState, zState, selection, 1)
                    composer.updateRememberedValue(detailKeyAction)
                }
                val detailModifier = ModifierOps.handleEvents(detailBase, detailKeyAction as (Any?) -> Unit)
                val detailPolicy = Boxes.measurePolicy(boxAlignment, false)
                val detailKeyHash = composer.compoundKeyHash.hashCode()
                val detailLocals = composer.currentLocalMap()
                val detailMaterialized = ModifierMaterializer.materialize(p2, detailModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeApplier.set(p2, detailPolicy, setMeasurePolicy)
                NodeApplier.set(p2, detailLocals, setLocals)
                NodeHelpers.applyKeyHash(detailKeyHash, p2, setKeyHash, p2, keyHashUpdater)
                NodeApplier.set(p2, detailMaterialized, setModifier)
                // navigationState drives which section the detail area shows and is the target of
                // the content transition.
                val targetSection = navigationState.value as DialogScope?
                val transitionModifier = androidx.compose.foundation.layout.b.f(
                    androidx.compose.foundation.layout.b.s(
                        androidx.compose.foundation.layout.b.c(
                            boxScope.align(modifier, Alignments.contentAlignment), 1.0f
                        ),
                        0.0f, 880.0f, 1
                    ),
                    1.0f
                )
                // The transition spec depends on entries and isCompact and is rebuilt when either
                // changes.
                val transitionChanged = composer.changed(entries) or composer.changedBoolean(isCompact)
                var transitionSpec = composer.rememberedValue()
                if (transitionChanged || transitionSpec === empty) {
                    transitionSpec = TransitionSpecFactory(entries, isCompact, 3)
                    composer.updateRememberedValue(transitionSpec)
                }
                // animatedContent animates from the previous section to targetSection using the
                // remembered spec and the label given.
                ContentTransitions.animatedContent(
                    targetSection,
                    transitionModifier,
                    transitionSpec as (Any?) -> Any?,
                    null,
                    "settingsDetailTransition",
                    null,
                    ComposableLambdas.rememberLambda(
                        861727189,
                        DetailPaneContent(
                            isEditing, cache, colors, modifierA, modifierB, modifierC, modifierD, modifierE,
                            callbackA, callbackB, callbackC, onBack, callbackD, callbackE, callbackF,
                            selection, uiState, dataState
                        ),
                        p2
                    ),
                    p2,
                    1597440,
                    40
                )
                // Closes what this branch still has open, the detail box and column nodes and the
                // replace group, before the if/else ends.
                GroupEnds.endAll(composer, true, true, false)
            } else {
                // Row: fixed-width section list beside the detail pane.
                composer.startReplaceGroup(-1400599702)
                val rootModifier = androidx.compose.foundation.layout.b.d(modifier, 1.0f)
                // Row children are spaced by the same paneSpacing token as the column layout.
                val rowPolicy = RowPolicies.create(
                    Arrangements.spacedBy(SpacingTokens.current.paneSpacing), Alignments.rowAlignment, p2, 0
                )
                val rowKeyHash = composer.compoundKeyHash.hashCode()
                val rowLocals = composer.currentLocalMap()
                val rowModifier = ModifierMaterializer.materialize(p2, rootModifier)
                val nodeFactory = NodeOps.factory
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = NodeOps.setMeasurePolicy
                NodeApplier.set(p2, rowPolicy, setMeasurePolicy)
                val setLocals = NodeOps.setResolvedLocals
                NodeApplier.set(p2, rowLocals, setLocals)
                val setKeyHash = NodeOps.setKeyHash
                NodeApplier.set(p2, rowKeyHash, setKeyHash)
                val keyHashUpdater = NodeOps.keyHashUpdater
                NodeApplier.update(p2, keyHashUpdater)
                val setModifier = NodeOps.setModifier
                NodeApplier.set(p2, rowModifier, setModifier)
                // The list box is given the fixed 220 value instead of a weight; the detail box
                // below takes the rest of the row.
                val listBoxModifier = androidx.compose.foundation.layout.b.c(
                    androidx.compose.foundation.layout.b.q(modifier, 220.0f), 1.0f
                )
                val listBoxPolicy = Boxes.measurePolicy(boxAlignment, false)
                val listBoxKeyHash = composer.compoundKeyHash.hashCode()
                val listBoxLocals = composer.currentLocalMap()
                val listBoxMaterialized = ModifierMaterializer.materialize(p2, listBoxModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeApplier.set(p2, listBoxPolicy, setMeasurePolicy)
                NodeApplier.set(p2, listBoxLocals, setLocals)
                NodeHelpers.applyKeyHash(listBoxKeyHash, p2, setKeyHash, p2, keyHashUpdater)
                NodeApplier.set(p2, listBoxMaterialized, setModifier)
                // contentPadding first, then the base inset, as in the wide branch.
                val listBase = androidx.compose.foundation.layout.b.d(
                    InsetModifiers.insetPadding(ModifierExt.padded(modifier, contentPadding), PaddingSpec.base),
                    1.0f
                )
                val keyChanged = composer.changed(onItemSelected) or composer.changedInt(transitionState.ordinal)
                var keyAction = composer.rememberedValue()
                if (keyChanged || keyAction === empty) {
                    keyAction = SectionKeyAction(
                        onItemSelected, transitionState, pillState, firstScrollOffset, secondScrollOffset, 1
                    )
                    composer.updateRememberedValue(keyAction)
                }
                val keyedModifier = ModifierOps.handleEvents(listBase, keyAction as (Any?) -> Unit)
                // Five inputs decide the rebuild here because CompactInputAction captures
                // isCompact, navigationState, entries and onSelect in addition to selection.
                val inputChanged = composer.changedBoolean(isCompact) or composer.changed(navigationState) or
                    composer.changed(selection) or composer.changed(entries) or composer.changed(onSelect)
                var inputAction = composer.rememberedValue()
                if (inputChanged || inputAction === empty) {
                    inputAction = CompactInputAction(
                        isCompact, onSelect, secondScrollOffset, xState, yState, sectionState, navigationState,
                        selection, entries
                    )
                    composer.updateRememberedValue(inputAction)
                }
                val listModifier = InsetModifiers.inputHandler(keyedModifier, inputAction as (Any?) -> Unit)
                // Items are spaced 10 dp apart with this arrangement.
                val arrangement = SpacedArrangement(10.0f.dp, false, ArrangementStep(18))
                val contentChanged = composer.changed(entries) or composer.changed(sections) or
                    composer.changed(navigationState) or composer.changed(sectionStates) or
                    composer.changed(onSelect) or composer.changed(tabState)
                var listContent = composer.rememberedValue()
                if (contentChanged || listContent === empty) {
                    listContent = CompactListContent(
                        entries, sections, sectionStates, onSelect, tabState, navigationState, pillState,
                        sectionState, yState
                    )
                    composer.updateRememberedValue(listContent)
                }
                // Unlike the wide row, the vertical list gets no content padding object (null);
                // its padding comes from the modifier chain.
                LazyLists.column(
                    listModifier, listState, null, arrangement, null, null, false, null,
                    listContent as (Any?) -> Unit, p2, 24576, 492
                )
                Scrollbars.vertical(listState, null, p2, 6)
                // Ends the list box node before the detail box is emitted in the same row.
                composer.endGroup(true)
                if (!(1.0f > 0.0)) {
                    Checks.fail("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill set to true makes the detail pane fill the row's width after
                // the 220-wide list.
                val detailBase = androidx.compose.foundation.layout.b.c(
                    LayoutWeight(1.0f.coerceAtMost(Float.MAX_VALUE), true), 1.0f
                )
                // focusManager is compared with changedInstance, that is by instance, while the
                // other inputs use changed, changedInt or changedBoolean.
                val pointerChanged = composer.changedBoolean(isCompact) or composer.changedInstance(focusManager) or
                    composer.changed(selection) or composer.changed(onItemSelected) or
                    composer.changedInt(transitionState.ordinal)
                var pointerAction = composer.rememberedValue()
                if (pointerChanged || pointerAction === empty) {
                    pointerAction = CompactPointerAction(isCompact, focusManager, onItemSelected, transitionState, selection)
                    composer.updateRememberedValue(pointerAction)
                }
                // The pointer handler wraps the weighted base first and the key handler wraps
                // that, giving this branch one more handler layer than the wide detail box.
                val pointerModifier = InsetModifiers.pointerHandler(detailBase, pointerAction as (Any?) -> Unit)
                val detailKeyChanged = composer.changed(selection) or composer.changed(onItemSelected) or
                    composer.changedInt(transitionState.ordinal)
                var detailKeyAction = composer.rememberedValue()
                if (detailKeyChanged || detailKeyAction === empty) {
                    // Final argument 0 here and 1 in the wide branch.
                    detailKeyAction = DetailKeyAction(onItemSelected, transitionState, zState, selection, 0)
                    composer.updateRememberedValue(detailKeyAction)
                }
                val detailModifier = ModifierOps.handleEvents(pointerModifier, detailKeyAction as (Any?) -> Unit)
                val detailPolicy = Boxes.measurePolicy(boxAlignment, false)
                val detailKeyHash = composer.compoundKeyHash.hashCode()
                val detailLocals = composer.currentLocalMap()
                val detailMaterialized = ModifierMaterializer.materialize(p2, detailModifier)
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeApplier.set(p2, detailPolicy, setMeasurePolicy)
                NodeApplier.set(p2, detailLocals, setLocals)
                NodeHelpers.applyKeyHash(detailKeyHash, p2, setKeyHash, p2, keyHashUpdater)
                NodeApplier.set(p2, detailMaterialized, setModifier)
                // The row layout shows the section directly without a transition.
                val currentSection = navigationState.value as DialogScope?
                val hasSelection = SettingsWorkspace.hasSelection(selection)
                // uiState supplies the current target and dataState.value is passed next to it,
                // while TargetSwap captures both holders.
                val target = uiState.value as DetailTarget?
                var targetSwap = composer.rememberedValue()
                if (targetSwap === empty) {
                    // Remembered once with no keys, since it captures only the two stable holders.
                    targetSwap = TargetSwap(dataState, uiState, 9)
                    composer.updateRememberedValue(targetSwap)
                }
                // The trailing 907578368 is a flags value passed through to detailPane unchanged.
                SettingsWorkspace.detailPane(
                    currentSection, isEditing, hasSelection, cache, colors, target, targetSwap as (Any?) -> Unit,
                    dataState.value as DetailTarget?, modifierA, modifierB, modifierC, modifierD, modifierE,
                    callbackA, callbackB, callbackC, onBack, callbackD, callbackE, callbackF, p2, 907578368
                )
                // Same closing sequence as the wide branch: detail box, row node and the replace
                // group.
                GroupEnds.endAll(composer, true, true, false)
            }
        } else {
            // Skipped composition leaves the previously emitted content in place.
            composer.skipToGroupEnd()
        }
    }
}
