/*
 * Emits the drawer UI when invoked as a composable lambda with the current drawer position: a root
 * box carrying key handling and semantics, an optional header column, and a scrollable column of
 * items. The drawer position sets both the box width and an animated item width, which the header
 * surface and every item share. Per-composition objects such as the key handler, header focus
 * state and click actions are remembered in the composer and rebuilt only when their listed inputs
 * change. Groups and nodes must open and close in matching order on every path, so branches that
 * emit nothing still open an empty group.
 */
package unnamed

import androidx.compose.foundation.layout.b

/**
 * Content of the modal navigation drawer: a header with the profile title (or a fallback
 * title) followed by a scrollable column of sidebar items.
 */
class ModalDrawerSheetContent(
    val drawerEnabled: Boolean,
    val openWidth: Float,
    val closedWidth: Float,
    val scrimEnabled: Boolean,
    val drawerState: DrawerController,
    val expandedState: MutableValueState<Any?>,
    val collapsedState: MutableValueState<Any?>,
    val sidebarWidth: Float,
    val showTitle: Boolean,
    val title: String,
    val sizes: SidebarSizes,
    val onHeaderClick: Function0<*>,
    val titleDescription: String?,
    val headerLabel: String?,
    val items: List<SidebarItem>,
    val selectedId: String?,
    focusTargets: LinkedHashMap<String, FocusTarget>,
    val itemStyle: SidebarItemStyle,
    val onItemClick: Function1<*, *>,
    val itemHandler: ItemHandler,
    val route: String?,
) : Function4<Any?, Any?, Any?, Any?, Any?> {
    /**
     * Holds the same map instance passed to the constructor under a read-only type, so later
     * changes to that LinkedHashMap are visible here.
     */
    val focusTargets: Map<String, FocusTarget> = focusTargets

    /**
     * Each replace group and node opened here is closed before returning; an extra or missing end
     * call would break the composer's group structure.
     */
    override fun invoke(scope: Any?, value: Any?, composerArg: Any?, changed: Any?): Any? {
        val drawerValue = value as DrawerPosition
        val composer = composerArg as ComposerHandle
        val columnHorizontal = Alignments.columnHorizontal
        // A disabled drawer emits only an empty replace group.
        if (drawerEnabled) {
            val composerImpl = composer as ComposerImplementation
            composerImpl.startReplaceGroup(-1328518256)
            val open = DrawerPosition.Open
            // Any position other than Open uses closedWidth.
            val drawerWidth = if (drawerValue == open) openWidth else closedWidth
            val root = EmptyModifier.instance
            val sized = b.q(b.c(root, 1.0f), drawerWidth)
            val colorsLocal = ThemeLocals.colors
            val withBackground = Modifiers.background(
                sized,
                (composerImpl.consume(colorsLocal) as ThemeColors).surface,
                Modifiers.rectangleShape,
            )
            val spacing = SidebarSpacingTokens.spacing
            val drawerModifier = SemanticsModifiers.semantics(
                LayoutModifiers.padding(withBackground, spacing.drawerInsets.all),
                false,
                DrawerSemanticsBlock(9),
            )
            // The key handler is rebuilt only when scrimEnabled or the drawerState instance
            // changes; otherwise the instance from the previous composition is reused.
            val keyHandlerChanged = composerImpl.changedFlag(scrimEnabled) or composerImpl.changedInstance(drawerState)
            var keyHandler = composerImpl.rememberedValue()
            val empty = ComposerConstants.EMPTY
            if (keyHandlerChanged || keyHandler === empty) {
                keyHandler = DrawerKeyHandler(scrimEnabled, drawerState, expandedState, collapsedState)
                composerImpl.updateRememberedValue(keyHandler)
            }
            val keyModifier = KeyModifiers.onKeyEvent(drawerModifier, keyHandler as Function1<*, *>)
            val boxContent = Alignments.boxContent

            // Root box node of the drawer
            val boxPolicy = BoxPolicies.boxPolicy(boxContent, false)
            val boxKeyHash = composerImpl.compoundKeyHash.hashCode()
            val boxLocals = composerImpl.currentLocals()
            val boxModifier = ModifierMaterializer.materialize(composer, keyModifier)
            val constructor = NodeOps.constructor
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            val setPolicy = NodeOps.setPolicy
            NodeUpdater.update(composer, boxPolicy, setPolicy)
            val setLocals = NodeOps.setLocals
            NodeUpdater.update(composer, boxLocals, setLocals)
            val setKeyHash = NodeOps.setKeyHash
            NodeUpdater.update(composer, boxKeyHash, setKeyHash)
            val reuseHook = NodeOps.reuseHook
            NodeUpdater.reconcile(composer, reuseHook)
            val setModifier = NodeOps.setModifier
            NodeUpdater.update(composer, boxModifier, setModifier)

            val isOpen = drawerValue == open
            // The target is sidebarWidth when open and the collapsed item token width otherwise;
            // the tween moves between them over 180 and feeds both the header surface and each
            // item.
            val targetItemWidth = if (isOpen) sidebarWidth else SidebarTokens.defaults.collapsedItem.width
            val motion = MotionTokens.motion
            val itemWidth = AnimatedValues.animateDp(
                targetItemWidth,
                AnimationSpecs.tween(180, 0, motion.standard.easing, 2),
                "legacySidebarItemWidth",
                composer,
                384,
                8,
            )
            val boxScope = BoxScopeImpl.INSTANCE
            // The header is composed only while open; the closed branch still opens an empty group
            // so group positions stay aligned.
            if (isOpen) {
                composerImpl.startReplaceGroup(2077266384)
                val headerColumnModifier = b.f(boxScope.align(root, boxContent), 1.0f)
                val headerColumnPolicy = ColumnPolicies.columnPolicy(Arrangements.defaultColumn, columnHorizontal, composer, 0)
                val headerColumnKeyHash = composerImpl.compoundKeyHash.hashCode()
                val headerColumnLocals = composerImpl.currentLocals()
                val headerColumnMaterialized = ModifierMaterializer.materialize(composer, headerColumnModifier)
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(constructor)
                } else {
                    composerImpl.useNode()
                }
                NodeUpdater.update(composer, headerColumnPolicy, setPolicy)
                NodeUpdater.update(composer, headerColumnLocals, setLocals)
                NodeHelpers.applyKeyHash(headerColumnKeyHash, composer, setKeyHash, composer, reuseHook)
                NodeUpdater.update(composer, headerColumnMaterialized, setModifier)
                Spacers.spacer(composer, b.h(root, 30f))
                // An empty title falls through to the fallback header even when showTitle is true.
                if (showTitle && title.isNotEmpty()) {
                    composerImpl.startReplaceGroup(-1494733024)
                    // The focus flag is remembered once with no keys, so it persists across
                    // recompositions of this group and is updated through the focus handler below.
                    var focusedValue = composerImpl.rememberedValue()
                    if (focusedValue === empty) {
                        focusedValue = States.mutableState(false)
                        composerImpl.updateRememberedValue(focusedValue)
                    }
                    val headerFocused = focusedValue as MutableValueState<Any?>
                    val headerShape = ShapeTokens.shapes.headerShape
                    // Example: with leadingSpace 16 and iconSize 32, gap is 60 − 16 − 32 = 12; if
                    // minHeaderGap is 16, the trailing spacer uses 16.
                    val leadingSpace = spacing.headerStartPadding + spacing.headerIconPadding
                    val iconSize = SidebarTokens.defaults.header.iconSize
                    val gap = DpValue(60 - leadingSpace - iconSize)
                    val minGap = spacing.minHeaderGap
                    val trailingSpace = gap.coerceAtLeast(DpValue(minGap)).value
                    val headerBackground: Long
                    // Each branch gets its own replace group, so toggling focus swaps groups
                    // instead of shifting the slots that come after them.
                    if (headerFocused.value as Boolean) {
                        composerImpl.startReplaceGroup(367444803)
                        headerBackground = (composerImpl.consume(colorsLocal) as ThemeColors).focusedSurface.value.toLong()
                        composerImpl.end(false)
                    } else {
                        composerImpl.startReplaceGroup(367445663)
                        composerImpl.end(false)
                        headerBackground = ColorValues.transparent
                    }
                    val headerBoxModifier = b.f(root, 1.0f)
                    val headerBoxPolicy = BoxPolicies.boxPolicy(Alignments.headerBox, false)
                    val headerBoxKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val headerBoxLocals = composerImpl.currentLocals()
                    val headerBoxMaterialized = ModifierMaterializer.materialize(composer, headerBoxModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    NodeUpdater.update(composer, headerBoxPolicy, setPolicy)
                    NodeUpdater.update(composer, headerBoxLocals, setLocals)
                    NodeHelpers.applyKeyHash(headerBoxKeyHash, composer, setKeyHash, composer, reuseHook)
                    NodeUpdater.update(composer, headerBoxMaterialized, setModifier)
                    // The header surface uses the animated item width, so it follows the width
                    // animation as the drawer opens.
                    val headerSurface = Modifiers.background(
                        b.h(b.q(root, (itemWidth.value as DpValue).value), sizes.headerHeight),
                        headerBackground,
                        headerShape,
                    )
                    // Remembered without keys, because headerFocused is itself remembered for the
                    // same group lifetime.
                    var focusHandler = composerImpl.rememberedValue()
                    if (focusHandler === empty) {
                        focusHandler = FocusChangeHandler(3, headerFocused)
                        composerImpl.updateRememberedValue(focusHandler)
                    }
                    val focusModifier = LayoutModifiers.onFocusChanged(headerSurface, focusHandler as Function1<*, *>)
                    // changed compares onHeaderClick by equality, while changedInstance compares
                    // drawerState by identity; a change in either rebuilds the action.
                    val clickChanged = composerImpl.changed(onHeaderClick) or composerImpl.changedInstance(drawerState)
                    var clickAction = composerImpl.rememberedValue()
                    if (clickChanged || clickAction === empty) {
                        clickAction = HeaderClickAction(onHeaderClick, drawerState, 17)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    val clickModifier = ClickModifiers.clickable(focusModifier, false, null, clickAction as Function0<*>, 15)
                    var headerSemantics = composerImpl.rememberedValue()
                    if (headerSemantics === empty) {
                        headerSemantics = HeaderSemanticsBlock(27)
                        composerImpl.updateRememberedValue(headerSemantics)
                    }
                    val headerRowModifier = SemanticsModifiers.semantics(clickModifier, false, headerSemantics as Function1<*, *>)
                    val rowVertical = Alignments.headerRowVertical
                    // A flags value of 48 marks the vertical alignment as unchanged, so only the
                    // arrangement is compared, and only when the early default path is not taken.
                    val headerRowPolicy = CachedAlignmentHolder.rowPolicy(Arrangements.defaultRow, rowVertical, composer, 48)
                    val headerRowKeyHash = composerImpl.compoundKeyHash.hashCode()
                    val headerRowLocals = composerImpl.currentLocals()
                    val headerRowMaterialized = ModifierMaterializer.materialize(composer, headerRowModifier)
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(constructor)
                    } else {
                        composerImpl.useNode()
                    }
                    NodeUpdater.update(composer, headerRowPolicy, setPolicy)
                    NodeUpdater.update(composer, headerRowLocals, setLocals)
                    NodeHelpers.applyKeyHash(headerRowKeyHash, composer, setKeyHash, composer, reuseHook)
                    NodeUpdater.update(composer, headerRowMaterialized, setModifier)
                    Spacers.spacer(composer, b.q(root, leadingSpace))
                    HeaderAvatar.render(title, titleDescription, null, iconSize, headerLabel, false, composer, 1572864, 20)
                    Spacers.spacer(composer, b.q(root, trailingSpace))
                    val textColor: Long
                    // Both branches start a group that the shared end call closes.
                    if (headerFocused.value as Boolean) {
                        composerImpl.startReplaceGroup(15431610)
                        textColor = (composerImpl.consume(colorsLocal) as ThemeColors).focusedContent
                    } else {
                        composerImpl.startReplaceGroup(15432732)
                        textColor = (composerImpl.consume(colorsLocal) as ThemeColors).content.value.toLong()
                    }
                    composerImpl.end(false)
                    TextComposables.text(
                        title, null, textColor, 0L, FontWeights.headerWeight, null, 0L, TextAlignValue(5), 0L, 2,
                        false, 1, 0, null, null, composer, 196608, 3120, 120282,
                    )
                    // The closing work for the header nodes and their group is delegated to this
                    // helper, which runs before the header column is closed.
                    GroupHelpers.endNodes(composerImpl, true, true, false)
                } else {
                    composerImpl.startReplaceGroup(-1491564421)
                    // The fallback title comes from a string resource.
                    val fallbackTitle = Resources.string(2131820768, composer)
                    FallbackHeader.render(b.h(b.f(root, 1.0f), 42f), fallbackTitle, null, 0.0f, null, composer, 6, 28)
                    composerImpl.end(false)
                }
                // Closes the header column node, then its replace group.
                composerImpl.end(true)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(2081153629)
                composerImpl.end(false)
            }

            // Scrollable column of sidebar items
            val itemsModifier = ScrollModifiers.scrollVertically(
                b.f(LayoutModifiers.paddingWithDefaults(boxScope.align(root, boxContent), 0.0f, 84f, 0.0f, 0.0f, 13), 1.0f),
                ScrollModifiers.rememberScroll(composer),
                true,
            )
            // Items are spaced by 4 and share the horizontal alignment of the header column.
            val itemsPolicy = ColumnPolicies.columnPolicy(Arrangements.spaced(4f), columnHorizontal, composer, 54)
            val itemsKeyHash = composerImpl.compoundKeyHash.hashCode()
            val itemsLocals = composerImpl.currentLocals()
            val itemsMaterialized = ModifierMaterializer.materialize(composer, itemsModifier)
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(constructor)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.update(composer, itemsPolicy, setPolicy)
            NodeUpdater.update(composer, itemsLocals, setLocals)
            NodeHelpers.applyKeyHash(itemsKeyHash, composer, setKeyHash, composer, reuseHook)
            NodeUpdater.update(composer, itemsMaterialized, setModifier)
            // A single group wraps the loop, so adding or removing items affects only its
            // contents.
            composerImpl.startReplaceGroup(-1293063709)
            for (item in items) {
                val id = item.id
                // Each item gets a movable group keyed by its id, so its remembered click action
                // follows the id when items reorder.
                composerImpl.startMovableGroup(-1384590500, id)
                val label = item.label
                val iconRes = item.iconRes
                val icon = item.icon
                // Selection is decided only by id equality with selectedId.
                val selected = selectedId == id
                val itemModifier = ScrollModifiers.paddingSymmetric(
                    b.q(Modifiers.focusRequester(root, focusTargets.getValue(id)), (itemWidth.value as DpValue).value),
                    SidebarSpacingTokens.spacing.itemHorizontalPadding,
                    0.0f,
                    2,
                )
                // The click action is rebuilt when the style, onItemClick, item or route change by
                // equality, or when itemHandler or drawerState change by identity.
                val itemChanged = composerImpl.changed(itemStyle) or composerImpl.changed(onItemClick) or
                    composerImpl.changed(item) or composerImpl.changedInstance(itemHandler) or
                    composerImpl.changed(route) or composerImpl.changedInstance(drawerState)
                var itemClick = composerImpl.rememberedValue()
                if (itemChanged || itemClick === empty) {
                    itemClick = SidebarItemClick(itemStyle, onItemClick, item, itemHandler, route, drawerState, collapsedState)
                    composerImpl.updateRememberedValue(itemClick)
                }
                SidebarItems.item(label, iconRes, icon, selected, isOpen, itemModifier, itemClick as Function0<*>, composer, 0)
                composerImpl.end(false)
            }
            // Closes, in order, the loop group, the items column node, the root box node and the
            // drawer replace group.
            composerImpl.end(false)
            composerImpl.end(true)
            composerImpl.end(true)
            composerImpl.end(false)
        } else {
            val composerImpl = composer as ComposerImplementation
            composerImpl.startReplaceGroup(-1320787972)
            composerImpl.end(false)
        }
        return Unit
    }
}
