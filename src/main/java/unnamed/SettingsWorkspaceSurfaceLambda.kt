/*
 * Composes the body of a settings workspace: it builds one key handler, then emits one of two
 * layouts chosen by useSidebarLayout. The sidebar branch puts a section list container and a
 * weighted detail box under a column policy, animates a highlight pill over the list, and swaps
 * detail content through an animated transition keyed by the selected section. The rail branch
 * puts a rail box beside a weighted detail box under a row policy, draws its pill only in the ZEN
 * style, and calls the detail pane directly. Both branches share selection, focus and
 * pending-focus state through the StateHolder fields. Every callback is cached in composer slots
 * that must be read in the same order on each pass.
 */
package unnamed

import com.sysalin.tv.domain.model.SettingsUiStyle
import androidx.compose.ui.unit.dp

/**
 * Content of SettingsWorkspaceSurface: the settings sections as a sidebar or a rail, beside the detail pane.
 */
public class SettingsWorkspaceSurfaceLambda(
    @JvmField val isDetailFocused: StateHolder<Any?>,
    @JvmField val onBack: Function0<*>,
    @JvmField val onDismiss: Function0<*>,
    @JvmField val selectedSectionState: StateHolder<Any?>,
    @JvmField val useSidebarLayout: Boolean,
    @JvmField val pendingFocusState: StateHolder<Any?>,
    @JvmField val focusRestoreState: StateHolder<Any?>,
    @JvmField val workspaceTracker: FocusTracker,
    @JvmField val onSectionChange: Function1<*, *>,
    @JvmField val currentSection: SettingsSection,
    @JvmField val listFocusRequester: FocusRequestHandle,
    @JvmField val listState: ListScrollState,
    @JvmField val sections: List<*>,
    @JvmField val sectionFocusRequesters: Map<*, *>,
    @JvmField val sectionFocusState: StateHolder<Any?>,
    @JvmField val pillVisibleState: StateHolder<Any?>,
    @JvmField val keyTracker: FocusTracker,
    @JvmField val focusTracker: FocusTracker,
    @JvmField val railFocusedState: StateHolder<Any?>,
    @JvmField val lastFocusedSectionState: StateHolder<Any?>,
    @JvmField val detailEntryState: StateHolder<Any?>,
    @JvmField val compactMode: Boolean,
    @JvmField val detailEnabled: Boolean,
    @JvmField val detailValues: Map<*, *>,
    @JvmField val detailConfig: DetailConfig,
    @JvmField val primaryFocusRequester: FocusRequestHandle,
    @JvmField val secondaryFocusRequester: FocusRequestHandle,
    @JvmField val tertiaryFocusRequester: FocusRequestHandle,
    @JvmField val quaternaryFocusRequester: FocusRequestHandle,
    @JvmField val quinaryFocusRequester: FocusRequestHandle,
    @JvmField val onPrimaryAction: Function0<*>,
    @JvmField val onSecondaryAction: Function0<*>,
    @JvmField val onTertiaryAction: Function0<*>,
    @JvmField val onQuaternaryAction: Function0<*>,
    @JvmField val onQuinaryAction: Function0<*>,
    @JvmField val railFocusController: RailFocusController,
) : Function3<Any?, Any?, Any?, Any?> {

    // Runs one composition pass, where p2 is the composer and p3 the change-flag bits, and p1 is
    // not read; every path returns Unit.
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val backgroundShape = ModifierFunctions.BACKGROUND_SHAPE
        // These casts throw ClassCastException if the caller passes anything other than a
        // UiComposer and an Int.
        val composer = p2 as UiComposer
        val changedFlags = p3 as Int
        val pillAlignment = DrawModifiers.PILL_ALIGNMENT
        val boxAlignment = Alignments.BOX_CONTENT
        // Worked values: flags 0x10 masked with 0x11 give 16, so parametersChanged is false; 0x11
        // gives 17 and 0 gives 0, and both make it true.
        val parametersChanged = (changedFlags and 0x11) != 16
        val skipFlag = changedFlags and 1
        val slot = composer as SlotComposer
        // shouldExecute weighs bit 0 of the flags against parametersChanged to decide whether the
        // body runs at all or the previous output is kept.
        if (slot.shouldExecute(skipFlag, parametersChanged)) {
            // The handler is rebuilt only when one of these four inputs reports a change or the
            // slot is still empty. pendingFocusState, focusRestoreState and workspaceTracker are
            // captured too but not checked, so the cached handler keeps the instances it was built
            // with.
            val handlerChanged = slot.changed(isDetailFocused) or slot.changed(onBack) or
                slot.changed(onDismiss) or slot.changed(selectedSectionState)
            // rememberedValue takes no key, so each call reads the next slot in sequence. Every
            // remember block in this method must run in the same order on each pass, and adding or
            // removing one shifts the slots of all that follow it.
            var keyHandler = slot.rememberedValue()
            // EMPTY marks a slot that has never been written; comparing against it is how the
            // first pass is told apart from later ones.
            val empty = ComposerConstants.EMPTY
            if (handlerChanged || keyHandler === empty) {
                keyHandler = WorkspaceKeyHandler(onBack, onDismiss, isDetailFocused, pendingFocusState,
                    selectedSectionState, focusRestoreState, workspaceTracker)
                slot.updateRememberedValue(keyHandler)
            }
            // The same handler instance goes to the list content of whichever branch runs, so
            // section items and the workspace share one key path.
            val onKeyEvent = keyHandler as Function1<*, *>
            val modifier = ModifierRoot.INSTANCE
            val alignScope = AlignScope.INSTANCE
            // The two branches open groups with different keys (932616699 and 945343470), which
            // keeps the slots of one layout apart from those of the other.
            if (useSidebarLayout) {
                slot.startGroup(932616699)
                // containerState, pillBoundsState and scrollTargetState each start as a null state
                // created on the first pass; later passes read the same holders back from their
                // slots.
                var containerValue = slot.rememberedValue()
                if (containerValue === empty) {
                    containerValue = StateFactory.createState(null)
                    slot.updateRememberedValue(containerValue)
                }
                val containerState = containerValue as StateHolder<Any?>
                var pillBoundsValue = slot.rememberedValue()
                if (pillBoundsValue === empty) {
                    pillBoundsValue = StateFactory.createState(null)
                    slot.updateRememberedValue(pillBoundsValue)
                }
                val pillBoundsState = pillBoundsValue as StateHolder<Any?>
                // Density is read here because the pill's animated pixel sizes are turned into dp
                // through it further down.
                val density = slot.consume(CompositionLocals.DENSITY) as ScreenDensity
                var scrollTargetValue = slot.rememberedValue()
                if (scrollTargetValue === empty) {
                    scrollTargetValue = StateFactory.createState(null)
                    slot.updateRememberedValue(scrollTargetValue)
                }
                val scrollTargetState = scrollTargetValue as StateHolder<Any?>
                // selectSection is rebuilt when the selected-section or detail-focus holder
                // changes; it also captures pendingFocusState, which is not checked here.
                val selectorChanged = slot.changed(selectedSectionState) or slot.changed(isDetailFocused)
                var selector = slot.rememberedValue()
                if (selectorChanged || selector === empty) {
                    selector = SelectorLambda(23, selectedSectionState, pendingFocusState, isDetailFocused)
                    slot.updateRememberedValue(selector)
                }
                val selectSection = selector as Function1<*, *>
                // Reading the scroll target during composition and passing it as the effect key
                // means each new target value hands the effect a new key.
                val scrollTarget = scrollTargetState.value as SettingsSection?
                val effectChanged = slot.changed(selectSection)
                var effect = slot.rememberedValue()
                if (effectChanged || effect === empty) {
                    effect = SuspendSelectorLambda(4, selectSection, scrollTargetState, null)
                    slot.updateRememberedValue(effect)
                }
                Effects.launchedEffect(composer, scrollTarget, effect as Function2<*, *, *>)
                val fillMaxSize = androidx.compose.foundation.layout.b.c
                val spacing = Spacing.DEFAULT
                // Children of this column are spaced by spacing.sectionGap. The column holds the
                // list container and, further down, the detail box, because both are emitted
                // before its node is closed.
                val columnPolicy = ColumnPolicies.measurePolicy(Arrangements.spacedBy(spacing.sectionGap),
                    Alignments.COLUMN_HORIZONTAL, composer, 0)
                // Each layout node follows the same sequence: take the key hash, the locals and
                // the materialized modifier; then startNode; then createNode on insert or useNode
                // on update; then push the policy, locals, key hash and modifier. Keep this order
                // when adding a node.
                val columnKeyHash = slot.compoundKeyHash.hashCode()
                val columnLocals = slot.currentLocalMap()
                val columnModifier = ModifierMaterializer.materialize(composer, fillMaxSize)
                val nodeFactory = NodeSetters.CONSTRUCTOR
                slot.startNode()
                // inserting is true only while this position has no node yet, so a node is created
                // on the first pass and reused on later ones.
                if (slot.inserting) {
                    slot.createNode(nodeFactory)
                } else {
                    slot.useNode()
                }
                val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                NodeUpdater.update(composer, columnPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SET_LOCAL_MAP
                NodeUpdater.update(composer, columnLocals, setLocalMap)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                NodeUpdater.update(composer, columnKeyHash, setKeyHash)
                val reconcileNode = NodeSetters.RECONCILE
                NodeUpdater.reconcile(composer, reconcileNode)
                val setModifier = NodeSetters.SET_MODIFIER
                NodeUpdater.update(composer, columnModifier, setModifier)
                val containerWidth = androidx.compose.foundation.layout.b.d(modifier, 1.0f)
                // This positioned callback is built once and writes into containerState. The same
                // holder goes to the list content, so item code can relate its own bounds to the
                // container's.
                var positionedValue = slot.rememberedValue()
                if (positionedValue === empty) {
                    positionedValue = StateSetterLambda(18, containerState)
                    slot.updateRememberedValue(positionedValue)
                }
                // The positioned callback is attached to the container box, which both the pill
                // and the list sit inside.
                val containerModifier = LayoutModifiers.onPositioned(containerWidth, positionedValue as Function1<*, *>)
                val containerPolicy = BoxLayouts.measurePolicy(boxAlignment, false)
                val containerKeyHash = slot.compoundKeyHash.hashCode()
                val containerLocals = slot.currentLocalMap()
                val containerMaterialized = ModifierMaterializer.materialize(composer, containerModifier)
                slot.startNode()
                if (slot.inserting) {
                    slot.createNode(nodeFactory)
                } else {
                    slot.useNode()
                }
                NodeUpdater.update(composer, containerPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, containerLocals, setLocalMap)
                // This helper takes the key hash and the reconcile setter together, doing in one
                // call what the column node above does in two separate update steps.
                NodeHelpers.updateKeyHash(containerKeyHash, composer, setKeyHash, composer, reconcileNode)
                NodeUpdater.update(composer, containerMaterialized, setModifier)
                // Nothing is drawn until pillBoundsState holds bounds. The empty group under its
                // own key keeps the group structure the same in both outcomes.
                val pillBounds = pillBoundsState.value as Bounds?
                if (pillBounds == null) {
                    slot.startGroup(408657988)
                    slot.endGroup(false)
                } else {
                    slot.startGroup(408657989)
                    // All four geometry animations share one 250 spec, and width and height
                    // animate differences. Example: bounds left 40, right 260, top 100, bottom 148
                    // give targets left 40, top 100, width 220 and height 48.
                    val pillSpec = ModifierFunctions.tween(250, 2, Easings.STANDARD)
                    val pillLeft = Animations.animateFloat(pillBounds.left, pillSpec, "pillLeft", null, composer, 3072, 20)
                    val pillTop = Animations.animateFloat(pillBounds.top, pillSpec, "pillTop", null, composer, 3072, 20)
                    val pillWidth = Animations.animateFloat(pillBounds.right - pillBounds.left, pillSpec, "pillWidth",
                        null, composer, 3072, 20)
                    val pillHeight = Animations.animateFloat(pillBounds.bottom - pillBounds.top, pillSpec, "pillHeight",
                        null, composer, 3072, 20)
                    // Alpha targets 1 when pillVisibleState holds true and 0 otherwise, over 200.
                    // The holder must contain a Boolean or the cast throws.
                    val pillAlpha = Animations.animateFloat(if (pillVisibleState.value as Boolean) 1.0f else 0.0f,
                        ModifierFunctions.tween(200, 6, null), "pillAlpha", null, composer, 3120, 20)
                    val alignedPill = alignScope.align(modifier, pillAlignment)
                    // The offset lambda reads the animated left and top, so it is rebuilt only
                    // when changed reports that either animation object differs.
                    val offsetChanged = slot.changed(pillLeft) or slot.changed(pillTop)
                    var offsetValue = slot.rememberedValue()
                    if (offsetChanged || offsetValue === empty) {
                        offsetValue = PillOffsetLambda(pillLeft, pillTop, 2)
                        slot.updateRememberedValue(offsetValue)
                    }
                    // Position comes from the offset lambda, while size comes from the animated
                    // width and height, converted through density.toDp.
                    val sizedPill = androidx.compose.foundation.layout.b.m(
                        PlacementModifiers.offset(alignedPill, offsetValue as Function1<*, *>),
                        density.toDp((pillWidth.value as Number).toFloat()),
                        density.toDp((pillHeight.value as Number).toFloat()))
                    val alphaChanged = slot.changed(pillAlpha)
                    var alphaValue = slot.rememberedValue()
                    if (alphaChanged || alphaValue === empty) {
                        alphaValue = AlphaLayerLambda(pillAlpha, 11)
                        slot.updateRememberedValue(alphaValue)
                    }
                    // The pill is a box filled with the palette's focusHighlight, clipped to a
                    // rounded shape of PILL_CORNER_RADIUS and faded through the graphics-layer
                    // alpha lambda.
                    BoxLayouts.box(ModifierFunctions.background(DrawModifiers.clip(
                        GraphicsModifiers.graphicsLayer(sizedPill, alphaValue as Function1<*, *>),
                        CornerShapes.rounded(SettingsPillStyle.PILL_CORNER_RADIUS)),
                        (slot.consume(ThemeLocals.COLOR_PALETTE) as ColorPalette).focusHighlight, backgroundShape),
                        composer, 0)
                    slot.endGroup(false)
                }
                val listModifier = androidx.compose.foundation.layout.b.d(LayoutModifiers.restoreFocus(
                    PlacementModifiers.withFocusRequester(modifier, listFocusRequester), FocusRequestHandle.DEFAULT), 1.0f)
                // currentSection is compared by ordinal through changedInt, so switching sections
                // rebuilds the key handler. pillVisibleState, keyTracker and focusTracker are
                // captured but not checked.
                val sectionKeyChanged = slot.changed(onSectionChange) or slot.changedInt(currentSection.ordinal)
                var sectionKeyValue = slot.rememberedValue()
                if (sectionKeyChanged || sectionKeyValue === empty) {
                    sectionKeyValue = SectionKeyLambda(onSectionChange, currentSection, pillVisibleState, keyTracker,
                        focusTracker, 1)
                    slot.updateRememberedValue(sectionKeyValue)
                }
                val keyedList = ModifierFunctions.onKeyEvent(listModifier, sectionKeyValue as Function1<*, *>)
                // In this branch the list's focus callback receives selectSection and
                // scrollTargetState, which ties list focus to selection and to the scroll effect
                // above. The rail version receives neither.
                val focusChanged = slot.changed(selectSection) or slot.changed(isDetailFocused)
                var focusValue = slot.rememberedValue()
                if (focusChanged || focusValue === empty) {
                    focusValue = SidebarFocusLambda(selectSection, focusTracker, railFocusedState,
                        lastFocusedSectionState, scrollTargetState, isDetailFocused)
                    slot.updateRememberedValue(focusValue)
                }
                val focusedList = FocusModifiers.onFocusChanged(keyedList, focusValue as Function1<*, *>)
                // Items are spaced by spacing.itemGap. The padding uses the horizontal value on
                // both sides and the vertical value at top and bottom.
                val listArrangement = Arrangements.spacedByAligned(spacing.itemGap, Alignments.LIST_HORIZONTAL)
                val horizontalPadding = spacing.horizontalPadding
                val verticalPadding = spacing.verticalPadding
                val contentPadding = InsetValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
                // The item content is rebuilt when the sections, the requesters, the key handler
                // or either checked holder changes. It also receives the lastFocused,
                // scrollTarget, container and pillBounds holders, which is how item code reaches
                // the holder the pill is drawn from.
                val contentChanged = slot.changed(sections) or slot.changed(selectedSectionState) or
                    slot.changed(sectionFocusRequesters) or slot.changed(onKeyEvent) or slot.changed(sectionFocusState)
                var contentValue = slot.rememberedValue()
                if (contentChanged || contentValue === empty) {
                    contentValue = SidebarListContent(sections, sectionFocusRequesters, onKeyEvent, sectionFocusState,
                        selectedSectionState, lastFocusedSectionState, scrollTargetState, containerState,
                        pillBoundsState, 4)
                    slot.updateRememberedValue(contentValue)
                }
                LazyLists.lazyColumn(focusedList, listState, contentPadding, listArrangement, null, null, false, null,
                    contentValue as Function1<*, *>, composer, 0, 488)
                // The scroll indicator follows the same listState as the list, so it tracks the
                // list's scrolling.
                ScrollIndicators.sidebarIndicator(listState, null, composer, 6)
                // Closes the container node opened before the pill, so the pill, the list and the
                // indicator are siblings inside that box.
                slot.endGroup(true)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // A weight of 1 with fill true lets the detail box take the column's remaining
                // space after the list container.
                val weighted = androidx.compose.foundation.layout.b.d(
                    WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true), 1.0f)
                // The detail key handler follows the same rebuild rule as the list's, with
                // isDetailFocused added; detailEntryState is captured without a check.
                val detailKeyChanged = slot.changed(isDetailFocused) or slot.changed(onSectionChange) or
                    slot.changedInt(currentSection.ordinal)
                var detailKeyValue = slot.rememberedValue()
                if (detailKeyChanged || detailKeyValue === empty) {
                    detailKeyValue = DetailKeyLambda(onSectionChange, currentSection, detailEntryState,
                        isDetailFocused, 1)
                    slot.updateRememberedValue(detailKeyValue)
                }
                val detailModifier = ModifierFunctions.onKeyEvent(weighted, detailKeyValue as Function1<*, *>)
                val detailPolicy = BoxLayouts.measurePolicy(boxAlignment, false)
                val detailKeyHash = slot.compoundKeyHash.hashCode()
                val detailLocals = slot.currentLocalMap()
                val detailMaterialized = ModifierMaterializer.materialize(composer, detailModifier)
                slot.startNode()
                if (slot.inserting) {
                    slot.createNode(nodeFactory)
                } else {
                    slot.useNode()
                }
                NodeUpdater.update(composer, detailPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, detailLocals, setLocalMap)
                NodeHelpers.updateKeyHash(detailKeyHash, composer, setKeyHash, composer, reconcileNode)
                NodeUpdater.update(composer, detailMaterialized, setModifier)
                // The selected section may be null. It is the target of the animated content, so
                // each change of selection runs the transition that DetailTransitionLambda builds
                // from sections and compactMode.
                val selectedSection = selectedSectionState.value as SettingsSection?
                val transitionModifier = androidx.compose.foundation.layout.b.d(
                    androidx.compose.foundation.layout.b.q(alignScope.align(modifier, Alignments.DETAIL_ALIGNMENT)
                        .then(androidx.compose.foundation.layout.b.b), 0.0f, 880, 1), 1.0f)
                // compactMode is compared through changedBoolean, so toggling it rebuilds the
                // transition.
                val transitionChanged = slot.changed(sections) or slot.changedBoolean(compactMode)
                var transitionValue = slot.rememberedValue()
                if (transitionChanged || transitionValue === empty) {
                    transitionValue = DetailTransitionLambda(sections, compactMode, 3)
                    slot.updateRememberedValue(transitionValue)
                }
                // The detail body is a remembered composable lambda under key 445065131. It takes
                // every action and focus requester, with onBack placed between the tertiary and
                // quaternary actions, the same order detailPane uses in the rail branch.
                AnimatedContents.animatedContent(selectedSection, transitionModifier,
                    transitionValue as Function1<*, *>, null, "settingsDetailTransition", null,
                    ComposableLambdas.rememberLambda(445065131,
                        DetailContentLambda(detailEnabled, detailValues, detailConfig, primaryFocusRequester,
                            secondaryFocusRequester, tertiaryFocusRequester, quaternaryFocusRequester,
                            quinaryFocusRequester, onPrimaryAction, onSecondaryAction, onTertiaryAction, onBack,
                            onQuaternaryAction, onQuinaryAction, isDetailFocused, pendingFocusState), composer),
                    composer, 1597440, 40)
                // The branch group, the column node and the detail node are still open at this
                // point, and this call is where they are closed.
                GroupHelpers.endGroups(slot, true, true, false)
            } else {
                slot.startGroup(945343470)
                // zenStyle is true only when the theme local holds ZEN; a null style counts as not
                // ZEN.
                val zenStyle = (slot.consume(ThemeLocals.SETTINGS_UI_STYLE) as SettingsUiStyle?) == SettingsUiStyle.ZEN
                var containerValue = slot.rememberedValue()
                if (containerValue === empty) {
                    containerValue = StateFactory.createState(null)
                    slot.updateRememberedValue(containerValue)
                }
                val containerState = containerValue as StateHolder<Any?>
                var pillBoundsValue = slot.rememberedValue()
                if (pillBoundsValue === empty) {
                    pillBoundsValue = StateFactory.createState(null)
                    slot.updateRememberedValue(pillBoundsValue)
                }
                val pillBoundsState = pillBoundsValue as StateHolder<Any?>
                val density = slot.consume(CompositionLocals.DENSITY) as ScreenDensity
                val fillMaxSize = androidx.compose.foundation.layout.b.c
                // Row children are spaced by the default sectionGap: the rail box comes first and
                // the weighted detail box beside it.
                val rowPolicy = RowPolicies.measurePolicy(Arrangements.spacedBy(Spacing.DEFAULT.sectionGap),
                    Alignments.ROW_VERTICAL, composer, 0)
                val rowKeyHash = slot.compoundKeyHash.hashCode()
                val rowLocals = slot.currentLocalMap()
                val rowModifier = ModifierMaterializer.materialize(composer, fillMaxSize)
                val nodeFactory = NodeSetters.CONSTRUCTOR
                slot.startNode()
                if (slot.inserting) {
                    slot.createNode(nodeFactory)
                } else {
                    slot.useNode()
                }
                val setMeasurePolicy = NodeSetters.SET_MEASURE_POLICY
                NodeUpdater.update(composer, rowPolicy, setMeasurePolicy)
                val setLocalMap = NodeSetters.SET_LOCAL_MAP
                NodeUpdater.update(composer, rowLocals, setLocalMap)
                val setKeyHash = NodeSetters.SET_KEY_HASH
                NodeUpdater.update(composer, rowKeyHash, setKeyHash)
                val reconcileNode = NodeSetters.RECONCILE
                NodeUpdater.reconcile(composer, reconcileNode)
                val setModifier = NodeSetters.SET_MODIFIER
                NodeUpdater.update(composer, rowModifier, setModifier)
                // The rail box is sized from 220f and joined with fillMaxHeight before the
                // positioned callback is added.
                val railWidth = androidx.compose.foundation.layout.b.o(modifier, 220f)
                val fillMaxHeight = androidx.compose.foundation.layout.b.b
                val railModifier = railWidth.then(fillMaxHeight)
                var positionedValue = slot.rememberedValue()
                if (positionedValue === empty) {
                    // As in the sidebar branch, this callback is built once and stores the rail
                    // box's placement in containerState.
                    positionedValue = StateSetterLambda(20, containerState)
                    slot.updateRememberedValue(positionedValue)
                }
                val positionedRail = LayoutModifiers.onPositioned(railModifier, positionedValue as Function1<*, *>)
                val railPolicy = BoxLayouts.measurePolicy(boxAlignment, false)
                val railKeyHash = slot.compoundKeyHash.hashCode()
                val railLocals = slot.currentLocalMap()
                val railMaterialized = ModifierMaterializer.materialize(composer, positionedRail)
                slot.startNode()
                if (slot.inserting) {
                    slot.createNode(nodeFactory)
                } else {
                    slot.useNode()
                }
                NodeUpdater.update(composer, railPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, railLocals, setLocalMap)
                NodeHelpers.updateKeyHash(railKeyHash, composer, setKeyHash, composer, reconcileNode)
                NodeUpdater.update(composer, railMaterialized, setModifier)
                // Only the ZEN style draws a rail pill. The other style opens an empty group with
                // its own key, so the group structure stays balanced.
                if (zenStyle) {
                    slot.startGroup(1150046849)
                    val pillBounds = pillBoundsState.value as Bounds?
                    if (pillBounds == null) {
                        slot.startGroup(1291713952)
                        slot.endGroup(false)
                    } else {
                        slot.startGroup(1291713953)
                        // Only the top is animated, over 220; width and height come straight from
                        // the bounds. Example: a top moving from 60 to 120 slides, while a width
                        // changing from 180 to 200 shows at once.
                        val pillTop = Animations.animateFloat(pillBounds.top,
                            ModifierFunctions.tween(220, 2, Easings.STANDARD), "railPillTop", null, composer, 3072, 20)
                        val pillAlpha = Animations.animateFloat(if (pillVisibleState.value as Boolean) 1.0f else 0.0f,
                            ModifierFunctions.tween(200, 6, null), "railPillAlpha", null, composer, 3120, 20)
                        val alignedPill = alignScope.align(modifier, pillAlignment)
                        // The offset lambda is rebuilt when the bounds or the top animation
                        // changes, since it reads both.
                        val offsetChanged = slot.changed(pillBounds) or slot.changed(pillTop)
                        var offsetValue = slot.rememberedValue()
                        if (offsetChanged || offsetValue === empty) {
                            offsetValue = RailPillOffsetLambda(pillBounds, pillTop, 12)
                            slot.updateRememberedValue(offsetValue)
                        }
                        val sizedPill = androidx.compose.foundation.layout.b.m(
                            PlacementModifiers.offset(alignedPill, offsetValue as Function1<*, *>),
                            density.toDp(pillBounds.right - pillBounds.left),
                            density.toDp(pillBounds.bottom - pillBounds.top))
                        val alphaChanged = slot.changed(pillAlpha)
                        var alphaValue = slot.rememberedValue()
                        if (alphaChanged || alphaValue === empty) {
                            alphaValue = AlphaLayerLambda(pillAlpha, 10)
                            slot.updateRememberedValue(alphaValue)
                        }
                        // The rail pill uses RAIL_PILL_SHAPE and railPillColor in place of the
                        // sidebar's rounded corner radius and palette highlight.
                        BoxLayouts.box(ModifierFunctions.background(DrawModifiers.clip(
                            GraphicsModifiers.graphicsLayer(sizedPill, alphaValue as Function1<*, *>),
                            SettingsPillStyle.RAIL_PILL_SHAPE), SettingsPillStyle.railPillColor(composer),
                            backgroundShape), composer, 0)
                        slot.endGroup(false)
                    }
                    slot.endGroup(false)
                } else {
                    slot.startGroup(1293104241)
                    slot.endGroup(false)
                }
                // The rail list carries the same listFocusRequester and restoreFocus steps as the
                // sidebar list, then fills the rail box.
                val railList = LayoutModifiers.restoreFocus(
                    PlacementModifiers.withFocusRequester(modifier, listFocusRequester), FocusRequestHandle.DEFAULT)
                    .then(fillMaxSize)
                // The section key handler takes 0 here where the sidebar passes 1; the rebuild
                // rule is the same.
                val sectionKeyChanged = slot.changed(onSectionChange) or slot.changedInt(currentSection.ordinal)
                var sectionKeyValue = slot.rememberedValue()
                if (sectionKeyChanged || sectionKeyValue === empty) {
                    sectionKeyValue = SectionKeyLambda(onSectionChange, currentSection, pillVisibleState, keyTracker,
                        focusTracker, 0)
                    slot.updateRememberedValue(sectionKeyValue)
                }
                val keyedRail = ModifierFunctions.onKeyEvent(railList, sectionKeyValue as Function1<*, *>)
                // The rail focus callback depends on compactMode and isDetailFocused. Unlike the
                // sidebar version, it receives no selector and no scroll target.
                val railFocusChanged = slot.changedBoolean(compactMode) or slot.changed(isDetailFocused)
                var railFocusValue = slot.rememberedValue()
                if (railFocusChanged || railFocusValue === empty) {
                    railFocusValue = RailFocusLambda(compactMode, focusTracker, railFocusedState,
                        lastFocusedSectionState, isDetailFocused)
                    slot.updateRememberedValue(railFocusValue)
                }
                val focusedRail = FocusModifiers.onFocusChanged(keyedRail, railFocusValue as Function1<*, *>)
                // Rail items are spaced 10.dp apart through AlignmentLambda(18).
                val railArrangement = SpacedArrangement(10.dp, false, AlignmentLambda(18))
                // zenStyle is a checked input because the rail content takes it as an argument, so
                // a change of theme style rebuilds the content.
                val contentChanged = slot.changed(sections) or slot.changed(selectedSectionState) or
                    slot.changed(sectionFocusRequesters) or slot.changedBoolean(zenStyle) or
                    slot.changed(onKeyEvent) or slot.changed(sectionFocusState)
                var contentValue = slot.rememberedValue()
                if (contentChanged || contentValue === empty) {
                    contentValue = RailListContent(sections, sectionFocusRequesters, zenStyle, onKeyEvent,
                        sectionFocusState, selectedSectionState, containerState, pillBoundsState,
                        lastFocusedSectionState)
                    slot.updateRememberedValue(contentValue)
                }
                // The rail list gets no content padding, unlike the sidebar list.
                LazyLists.lazyRailColumn(focusedRail, listState, null, railArrangement, null, null, false, null,
                    contentValue as Function1<*, *>, composer, 24576, 492)
                ScrollIndicators.railIndicator(listState, null, composer, 6)
                slot.endGroup(true)
                if (!(1.0f > 0.0)) {
                    Preconditions.throwIllegalArgument("invalid weight; must be greater than zero")
                }
                // A weight of 1 plus fillMaxHeight lets the detail box take the row's width left
                // over after the rail.
                val weighted = WeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true).then(fillMaxHeight)
                val compactChanged = slot.changedBoolean(compactMode)
                val controller = railFocusController
                // The focus-properties lambda checks the controller with changedInstance, along
                // with compactMode, isDetailFocused, onSectionChange and the section ordinal,
                // since it captures all of them.
                val propertiesChanged = compactChanged or slot.changedInstance(controller) or
                    slot.changed(isDetailFocused) or slot.changed(onSectionChange) or
                    slot.changedInt(currentSection.ordinal)
                var propertiesValue = slot.rememberedValue()
                if (propertiesChanged || propertiesValue === empty) {
                    propertiesValue = DetailFocusPropertiesLambda(compactMode, controller, onSectionChange,
                        currentSection, isDetailFocused)
                    slot.updateRememberedValue(propertiesValue)
                }
                // Only the rail branch gives the detail box focus properties. The detail key
                // handler is chained after them on the same modifier.
                val propertiesModifier = FocusModifiers.focusProperties(weighted, propertiesValue as Function1<*, *>)
                val detailKeyChanged = slot.changed(isDetailFocused) or slot.changed(onSectionChange) or
                    slot.changedInt(currentSection.ordinal)
                var detailKeyValue = slot.rememberedValue()
                if (detailKeyChanged || detailKeyValue === empty) {
                    detailKeyValue = DetailKeyLambda(onSectionChange, currentSection, detailEntryState,
                        isDetailFocused, 0)
                    slot.updateRememberedValue(detailKeyValue)
                }
                val detailModifier = ModifierFunctions.onKeyEvent(propertiesModifier, detailKeyValue as Function1<*, *>)
                val detailPolicy = BoxLayouts.measurePolicy(boxAlignment, false)
                val detailKeyHash = slot.compoundKeyHash.hashCode()
                val detailLocals = slot.currentLocalMap()
                val detailMaterialized = ModifierMaterializer.materialize(composer, detailModifier)
                slot.startNode()
                if (slot.inserting) {
                    slot.createNode(nodeFactory)
                } else {
                    slot.useNode()
                }
                NodeUpdater.update(composer, detailPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, detailLocals, setLocalMap)
                NodeHelpers.updateKeyHash(detailKeyHash, composer, setKeyHash, composer, reconcileNode)
                NodeUpdater.update(composer, detailMaterialized, setModifier)
                // This branch reads selection, detail focus and pending focus itself and passes
                // them on as plain values. isDetailFocused must hold a Boolean, while the section
                // and the pending focus may be null.
                val selectedSection = selectedSectionState.value as SettingsSection?
                val detailFocused = isDetailFocused.value as Boolean
                val pendingFocus = pendingFocusState.value as PendingFocus?
                var focusSetter = slot.rememberedValue()
                if (focusSetter === empty) {
                    focusSetter = StateSetterLambda(17, pendingFocusState)
                    slot.updateRememberedValue(focusSetter)
                }
                // The detail pane is called directly here, with no animated transition between
                // sections as in the sidebar branch.
                SettingsDetailPanes.detailPane(selectedSection, detailEnabled, detailFocused, detailValues,
                    detailConfig, pendingFocus, focusSetter as Function1<*, *>, primaryFocusRequester,
                    secondaryFocusRequester, tertiaryFocusRequester, quaternaryFocusRequester, quinaryFocusRequester,
                    onPrimaryAction, onSecondaryAction, onTertiaryAction, onBack, onQuaternaryAction,
                    onQuinaryAction, composer, 920161280)
                GroupHelpers.endGroups(slot, true, true, false)
            }
        } else {
            // When shouldExecute says nothing needs to run, the composer skips to the end of this
            // group and keeps what was emitted last time.
            slot.skipToGroupEnd()
        }
        return Unit
    }
}
