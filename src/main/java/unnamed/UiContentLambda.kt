/*
 * Bundles up to four captured values with an integer kind and, when invoked with three arguments,
 * emits the Compose content that kind selects, such as settings rows, category chips, addon rows,
 * dialog buttons, tabs, player panels and lists. Constructors fix the kind and the slot layout
 * together, and each branch of invoke casts the slots back to the types stored for it. Most
 * branches take the second argument as the composition context and the third as an int of flags,
 * then either build content or skip the group. Child callbacks are kept as remembered values and
 * rebuilt when their captured inputs change. Kind 23 emits nothing: it updates BackdropCache and
 * forwards three strings.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import coil3.compose.AsyncImagePainter
import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.Collection
import com.sysalin.tv.domain.model.CollectionFolder
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import java.util.Locale
import kotlinx.coroutines.CoroutineScope

/**
 * Composable content lambdas; [kind] selects which content is emitted for the captured values.
 */
@Suppress("UNCHECKED_CAST")
class UiContentLambda : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Selects the branch in invoke. Values 0 through 25 have their own branches, and any other
     * value, 26 included, falls through to the final list branch.
     */
    val kind: Int
    /**
     * The four slots hold whatever the chosen kind needs, and their meaning changes from kind to
     * kind. Constructors fill them in different orders, so a slot must be read with the cast that
     * its kind's branch uses. A wrong cast fails with ClassCastException only when invoke runs,
     * not at construction.
     */
    val primary: Any?
    val secondary: Any?
    val tertiary: Any?
    val quaternary: Any?

    constructor(kind: Int, secondary: MutableValueState<*>, primary: Any?, tertiary: Any?, quaternary: Any?) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.quaternary = quaternary
        this.secondary = secondary
    }

    /**
     * Stores the slots in parameter order. This overload is chosen when the second argument is not
     * statically a MutableValueState, so the argument order is kind, primary, secondary, tertiary,
     * quaternary.
     */
    constructor(kind: Int, primary: Any?, secondary: Any?, tertiary: Any?, quaternary: Any?) {
        this.kind = kind
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
        this.quaternary = quaternary
    }

    /**
     * The parameter order is primary, tertiary, secondary, quaternary, so the second argument
     * lands in tertiary and the third in secondary. The trailing Boolean gives this overload a
     * signature distinct from the one above, which has the same first five parameter types.
     */
    constructor(kind: Int, primary: Any?, tertiary: Any?, secondary: Any?, quaternary: Any?, overloadFlag: Boolean) {
        this.kind = kind
        this.primary = primary
        this.tertiary = tertiary
        this.secondary = secondary
        this.quaternary = quaternary
    }

    /**
     * Fixes kind 7, the device-settings rows. Settings, focus target, scope and store go into
     * primary through quaternary, the same order branch 7 reads them in. Settings and focus target
     * may be null, and branch 7 handles both.
     */
    constructor(
        settings: DeviceSettings?,
        focusTarget: FocusTarget?,
        scope: CoroutineScope,
        store: SettingsStore,
        state: ValueState<*>,
        mutableState: MutableValueState<*>,
    ) {
        this.kind = 7
        this.primary = settings
        this.secondary = focusTarget
        this.tertiary = scope
        this.quaternary = store
    }

    /**
     * Fixes kind 22 for renderDepthCard. The label goes to tertiary and the load state to
     * quaternary, which is the slot order that method casts back.
     */
    constructor(shape: ShapeSpec, depthStyle: CardDepthStyle, loadState: LoadState, label: String) {
        this.kind = 22
        this.primary = shape
        this.secondary = depthStyle
        this.quaternary = loadState
        this.tertiary = label
    }

    /**
     * Fixes kind 25 for renderAccountRows. The first dialog state is stored in primary, the
     * language state in secondary, the trailing text in tertiary and the second dialog state in
     * quaternary.
     */
    constructor(
        trailingText: String,
        languageState: MutableValueState<*>,
        firstDialogState: MutableValueState<*>,
        secondDialogState: MutableValueState<*>,
    ) {
        this.kind = 25
        this.tertiary = trailingText
        this.secondary = languageState
        this.primary = firstDialogState
        this.quaternary = secondDialogState
    }

    /**
     * Fixes kind 14 for renderCardContent. The palette goes to primary, the avatar fallback to
     * secondary, the name to tertiary and the avatar URL to quaternary.
     */
    constructor(name: String, palette: ColorPalette, avatarUrl: String, avatarFallback: String) {
        this.kind = 14
        this.tertiary = name
        this.primary = palette
        this.quaternary = avatarUrl
        this.secondary = avatarFallback
    }

    /**
     * Fixes kind 8. The icon goes to primary, the click callback to secondary, the title to
     * tertiary and the subtitle to quaternary, matching the casts in branch 8.
     */
    constructor(onClick: Function0<*>, icon: IconAsset, title: String, subtitle: String) {
        this.kind = 8
        this.secondary = onClick
        this.primary = icon
        this.tertiary = title
        this.quaternary = subtitle
    }

    /**
     * Fixes kind 5. The label provider, host, trailing content and click callback fill primary
     * through quaternary in parameter order.
     */
    constructor(labelProvider: Function2<*, *, *>, host: LabelHost, trailing: Function3<*, *, *, *>, onClick: Function0<*>) {
        this.kind = 5
        this.primary = labelProvider
        this.secondary = host
        this.tertiary = trailing
        this.quaternary = onClick
    }

    /**
     * Emits one tab for each entry of the tab bar through LayoutOps.tab, in the tab row scope
     * passed as the first argument. Unlike most branches it does not consult shouldExecute, so the
     * tabs are rebuilt whenever this lambda is invoked.
     */
    private fun renderTabRow(p1: Any?, p2: Any?, p3: Any?) {
        val tabBar = primary as TabBarState
        val focusTargets = secondary as List<*>
        val onSelect = tertiary as Function1<*, *>
        val controller = quaternary as TabRowController
        val scope = p1 as TabRowScope
        val context = p2 as ComposeContext
        val flags = p3 as Int
        // A tab is selected when its index equals selectedIndex. A focus requester is attached
        // only while the index is below the size of focusTargets. For example, with four tabs and
        // three targets, tab 3 keeps the bare root modifier.
        tabBar.tabs.forEachIndexed { index, tab ->
            val selected = index == tabBar.selectedIndex
            var modifier: UiModifier = ModifierRoot.root
            if (index < focusTargets.size) {
                modifier = UiElements.withFocusRequester(modifier, focusTargets[index] as FocusTarget)
            }
            val composer = context as ComposeContextImpl
            // The click action captures the index and onSelect, and it is rebuilt when either one
            // reports a change or nothing has been remembered yet. Otherwise the same instance is
            // reused across recompositions, so the tab sees a stable callback.
            val clickChanged = composer.changed(onSelect) or composer.changedInt(index)
            var clickAction = composer.rememberedValue()
            val empty = ComposeSentinels.EMPTY
            if (clickChanged || clickAction === empty) {
                clickAction = TabClickAction(index, 0, onSelect)
                composer.updateRememberedValue(clickAction)
            }
            val onClick = clickAction as () -> Unit
            // The focus action also captures the controller, but its rebuild check looks only at
            // onSelect and the index. A different controller instance by itself therefore leaves
            // the earlier focus action in place.
            val focusChanged = composer.changed(onSelect) or composer.changedInt(index)
            var focusAction = composer.rememberedValue()
            if (focusChanged || focusAction === empty) {
                focusAction = TabFocusAction(onSelect, index, controller, 1)
                composer.updateRememberedValue(focusAction)
            }
            // The label content is wrapped by rememberLambda under a fixed key. The flags keep
            // only bits 1 to 3 of the incoming value and add a constant high part: an incoming 6
            // gives 6 or 0x6000000.
            LayoutOps.tab(
                scope, selected, onClick, modifier, focusAction as () -> Unit, false, null,
                ComposableLambdas.rememberLambda(-782512569, TabLabelLambda(tab as TabItem, tabBar, 11), context),
                context, (flags and 0xe) or 0x6000000,
            )
        }
    }

    /**
     * Renders a section from the SectionUiState held in the secondary state, plus the selected key
     * held in the quaternary state. It hands both to SectionViews.sectionContent together with
     * three remembered callbacks.
     */
    private fun renderContentItem(p1: Any?, p2: Any?, p3: Any?) {
        val focusTarget = primary as FocusTarget
        val callbacks = tertiary as SectionCallbacks
        val sectionState = secondary as MutableValueState<*>
        val selectedKeyState = quaternary as MutableValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        // shouldExecute gets bit 0 of the flags and a test that is false only when bit 4 is set
        // and bit 0 is clear. For example, flags 16 yield false, while 17 or 0 yield true. When it
        // returns false, the branch skips to the end of its group instead of emitting. Every later
        // branch that checks flags follows the same test.
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val primaryItems = (sectionState.value as SectionUiState).primaryItems
            val secondaryItems = (sectionState.value as SectionUiState).secondaryItems
            val label = (sectionState.value as SectionUiState).label
            val mode = (sectionState.value as SectionUiState).mode
            val selectedKey = selectedKeyState.value as String?
            var update = composer.rememberedValue()
            val empty = ComposeSentinels.EMPTY
            if (update === empty) {
                update = StateUpdateLambda(2, selectedKeyState)
                composer.updateRememberedValue(update)
            }
            val onUpdate = update as (Any?, Any?) -> Unit
            // The two change callbacks differ only in their final argument, 0 or 1. Each is
            // rebuilt when the callbacks instance changes. The same instance check is made twice
            // because each remembered value has its own check.
            val firstChanged = composer.changedInstance(callbacks)
            var onFirst = composer.rememberedValue()
            if (firstChanged || onFirst === empty) {
                onFirst = SectionChangeLambda(callbacks, selectedKeyState, 0)
                composer.updateRememberedValue(onFirst)
            }
            val onFirstChange = onFirst as (Any?) -> Unit
            val secondChanged = composer.changedInstance(callbacks)
            var onSecond = composer.rememberedValue()
            if (secondChanged || onSecond === empty) {
                onSecond = SectionChangeLambda(callbacks, selectedKeyState, 1)
                composer.updateRememberedValue(onSecond)
            }
            // The four section fields come from the state's current value, read separately for
            // each field. A recomposition triggered by that state therefore passes a consistent
            // snapshot of all four.
            SectionViews.sectionContent(
                primaryItems, secondaryItems, label, mode, focusTarget, selectedKey, onUpdate, onFirstChange,
                onSecond as (Any?) -> Unit, context, 1597440,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Builds a full-size box that holds a lazy column and a vertical scrollbar. Both are tied to
     * one list state, and the column content comes from a ListContentLambda over the items state
     * and the list source.
     */
    private fun renderSettingsCardContent(p1: Any?, p2: Any?, p3: Any?) {
        val itemsState = primary as ValueState<*>
        val source = tertiary as SettingsListSource
        val focusTarget = quaternary as FocusTarget
        val selectionState = secondary as MutableValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // The list state is created through rememberListState starting at index 0 with offset
            // 0, so the list position survives recomposition. The same state object is passed to
            // the scrollbar below so that it tracks the list.
            val listState = ListStates.rememberListState(0, 0, context, 0, 3)
            val root = ModifierRoot.root
            val boxModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(context, boxModifier)
            val factory = NodeSetters.nodeFactory
            // Starts a layout node: the factory creates a fresh node while inserting, and
            // otherwise the existing node is reused. The measure policy, the composition locals,
            // the key hash and the materialized modifier are then applied in turn. The matching
            // endGroup(true) after the children closes the node.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            LayoutOps.applyProperty(context, boxPolicy, NodeSetters.setMeasurePolicy)
            LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
            LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
            LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
            LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
            val listModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
            val padding = PaddingOps.paddingValues(0.0f, 0.0f, 0.0f, Spacing.DEFAULT.small, 7)
            val spacing = Arrangements.spacedBy(10f)
            // Only the items state, the source instance and the focus target decide whether the
            // list content is rebuilt. The selection state inside a remembered lambda is the one
            // captured when that lambda was built.
            val changed = composer.changed(itemsState) or composer.changedInstance(source) or composer.changed(focusTarget)
            var content = composer.rememberedValue()
            if (changed || content === ComposeSentinels.EMPTY) {
                val listContent = ListContentLambda(source, itemsState, focusTarget, selectionState, 13)
                composer.updateRememberedValue(listContent)
                content = listContent
            }
            LazyLists.lazyColumn(
                listModifier, listState, padding, spacing, null, null, false, null, content as (Any?) -> Unit,
                context, 24582, 488,
            )
            // The scrollbar is emitted after the column inside the same top-start box, so it is
            // laid out over the list and reads the same list state.
            Scrollbars.verticalScrollbar(listState, null, context, 6)
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Shows one action item as a navigation row. Its trailing text and enabled flag come from the
     * pending id in the quaternary state, and clicks go through a remembered ItemClickLambda built
     * from the handler, the item and the Android context.
     */
    private fun renderStatusItem(p1: Any?, p2: Any?, p3: Any?) {
        val item = primary as ActionItem
        val handler = secondary as ActionHandler
        val appContext = tertiary as Context
        val pendingState = quaternary as ValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val title = StringResources.string(2131823250, context)
            // The trailing ellipsis appears only when the pending id equals this item's id. For
            // example, pending "a" and item "a" show the ellipsis, while pending "b" shows none.
            val trailing = if ((pendingState.value as String?) == item.id) "\u2026" else null
            // Any pending id disables every row, not just the matching one. With nothing pending,
            // the row is enabled exactly when item.available is true.
            val enabled = item.available && (pendingState.value as String?) == null
            val icon = IconFactory.actionIcon()
            // The click lambda is rebuilt when the handler instance, the item or the Android
            // context changes, so it never calls into a stale handler or item.
            val changed = composer.changedInstance(handler) or composer.changed(item) or composer.changedInstance(appContext)
            var onClick = composer.rememberedValue()
            if (changed || onClick === ComposeSentinels.EMPTY) {
                onClick = ItemClickLambda(handler, item, appContext, 22)
                composer.updateRememberedValue(onClick)
            }
            SettingsRows.navigationRow(
                title, null, trailing, onClick as () -> Unit, null, null, enabled, null, null, 0L, icon, null, 0.0f, 0L,
                context, 48, 0, 15280,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Lays out a profile row: a padded row holding a centered avatar box, a spacer and the name
     * text in the palette's content color. The name also feeds the row's semantics block and the
     * font choice.
     */
    private fun renderCardContent(p1: Any?, p2: Any?, p3: Any?) {
        val name = tertiary as String
        val palette = primary as ColorPalette
        val avatarUrl = quaternary as String
        val avatarFallback = secondary as String
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // The semantics block is keyed on the name alone, so it is rebuilt only when the name
            // string changes.
            val nameChanged = composer.changed(name)
            var semanticsBlock = composer.rememberedValue()
            val empty = ComposeSentinels.EMPTY
            if (nameChanged || semanticsBlock === empty) {
                semanticsBlock = SemanticsLambda(name, 26)
                composer.updateRememberedValue(semanticsBlock)
            }
            val root = ModifierRoot.root
            val rowModifier = androidx.compose.foundation.layout.b.f(
                SemanticsOps.semantics(root, false, semanticsBlock as (Any?) -> Unit), 1.0f,
            )
            val spacing = Spacing.DEFAULT
            val large = spacing.large
            val xxSmall = spacing.xxSmall
            // The horizontal padding is large minus xxSmall and the vertical padding is small plus
            // xxSmall. If large is 24 and xxSmall is 2, for instance, the horizontal side gets 22.
            val paddedModifier = PaddingOps.paddingSymmetric(rowModifier, large - xxSmall, spacing.small + xxSmall)
            val verticalCenter = Alignments.centerVertically
            val rowPolicy = RowPolicies.rowPolicy(Arrangements.start, verticalCenter, context, 48)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(context, paddedModifier)
            val factory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            LayoutOps.applyProperty(context, rowPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setLocalMap
            LayoutOps.applyProperty(context, localMap, setLocalMap)
            val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
            LayoutOps.applyProperty(context, keyHash, setCompositeKeyHash)
            val updateCompositeKeyHash = NodeSetters.updateCompositeKeyHash
            LayoutOps.applyCompositeKeyHash(context, updateCompositeKeyHash)
            val setModifier = NodeSetters.setModifier
            LayoutOps.applyProperty(context, nodeModifier, setModifier)
            // The avatar box is square at AvatarSizes.size, and the avatar call receives that same
            // size, so the picture fills the box. The box is closed by the endGroup(true) right
            // after the avatar.
            val avatarSize = AvatarSizes.size
            val avatarModifier = androidx.compose.foundation.layout.b.n(root, avatarSize)
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.center, false)
            val boxKeyHash = composer.compoundKeyHash.hashCode()
            val boxLocalMap = composer.currentLocalMap()
            val boxNodeModifier = ModifierMaterializer.materialize(context, avatarModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            LayoutOps.applyProperty(context, boxPolicy, setMeasurePolicy)
            LayoutOps.applyProperty(context, boxLocalMap, setLocalMap)
            // The combined helper sets the composite key hash and updates it in a single call,
            // doing the same work as the two separate calls used for the outer row.
            ComposeHelpers.applyCompositeKey(boxKeyHash, context, setCompositeKeyHash, context, updateCompositeKeyHash)
            LayoutOps.applyProperty(context, boxNodeModifier, setModifier)
            AvatarViews.avatar(name, avatarUrl, null, avatarSize, avatarFallback, false, context, 1575936, 20)
            composer.endGroup(true)
            Spacers.spacer(context, androidx.compose.foundation.layout.b.q(root, AvatarSizes.spacing))
            val textColor = palette.surfaceColors.contentColor
            // The weight is the constant 1.0, so the guard passes and coerceAtMost leaves the
            // weight at 1.0 before it is stored in the WeightModifier.
            if (!(1.0f > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero")
            }
            val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // The layer block's only key is the constant 1.0f, so no captured value of this lambda
            // affects when it is rebuilt.
            val weightChanged = composer.changedFloat(1.0f)
            var layerBlock = composer.rememberedValue()
            if (weightChanged || layerBlock === empty) {
                layerBlock = LayerLambda(22)
                composer.updateRememberedValue(layerBlock)
            }
            val textModifier = PaddingOps.withLayer(weight, layerBlock as (Any?) -> Unit)
            val typographyKey = TypographyLocals.LOCAL
            // The name text copies the titleMedium style with a semi-bold weight, and the font
            // comes from NameFonts.fontFor applied to the name. Two names can therefore render in
            // different fonts.
            ProfileText.nameText(
                name, textColor, textModifier,
                TextAppearance.copy(
                    (composer.consume(typographyKey) as TypeScale).titleMedium, 0L, 0L, FontWeights.semiBold, null,
                    0L, 0L, null, 0, NameFonts.fontFor(name), 0L, null, null, 16711675,
                ),
                0L, null, context, 0, 48,
            )
            // Closes the outer row node that was opened before the avatar box.
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Wraps the four slots in an InviteCodeContent, built anew on each invocation, and forwards
     * all three arguments to it unchanged.
     */
    private fun renderLogoDialog(p1: Any?, p2: Any?, p3: Any?) =
        InviteCodeContent(primary as Bitmap?, secondary as FocusTarget, tertiary as String, quaternary as Function0<*>).invoke(p1, p2, p3)

    /**
     * Builds a column spaced by the medium spacing. It holds the session's expiry text, a
     * full-width refresh button and, while the session is active, an extend button. It reads no
     * flags and emits on every invocation.
     */
    private fun renderVisibilityContent(p1: Any?, p2: Any?, p3: Any?) {
        val session = primary as PairingSession
        val onRefresh = tertiary as () -> Unit
        val timestamp = quaternary as Timestamp
        val dialogState = secondary as MutableValueState<*>
        val context = p2 as ComposeContext
        val columnPolicy = ColumnPolicies.columnPolicy(
            Arrangements.spacedBy(Spacing.DEFAULT.medium), Alignments.start, context, 0,
        )
        val composer = context as ComposeContextImpl
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val root = ModifierRoot.root
        val nodeModifier = ModifierMaterializer.materialize(context, root)
        val factory = NodeSetters.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        LayoutOps.applyProperty(context, columnPolicy, NodeSetters.setMeasurePolicy)
        LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
        LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
        LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
        LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
        // The expiry time is formatted by TimeFormats and inserted into a formatted string
        // resource.
        val expiry = StringResources.formattedString(
            2131822710, arrayOf<Any?>(TimeFormats.format(session.expiresAt, context)), context,
        )
        val expiryStyle = (composer.consume(TypographyLocals.LOCAL) as TypeScale).bodyLarge
        TextViews.text(
            expiry, null, (composer.consume(ColorLocals.LOCAL) as ColorPalette).textPrimary, 0L, null, null, 0L, null,
            0L, 0, false, 0, 0, null, expiryStyle, context, 0, 0, 65530,
        )
        val refreshLabel = StringResources.string(2131822744, context)
        ActionButtons.actionButton(
            24960, 8, context, androidx.compose.foundation.layout.b.f(root, 1.0f), refreshLabel, onRefresh, true, false,
        )
        // The two branches open replace groups with different keys. When isActive flips, the
        // composer therefore swaps out the extend button's group rather than matching it against
        // the empty group.
        if (session.isActive()) {
            composer.startReplaceGroup(358749034)
            val extendLabel = StringResources.formattedString(
                2131822736, arrayOf<Any?>(TimeFormats.format(timestamp, context)), context,
            )
            // The extend callback is remembered with no key, so it keeps the dialog state instance
            // seen on its first composition.
            var onExtend = composer.rememberedValue()
            if (onExtend === ComposeSentinels.EMPTY) {
                onExtend = StateLambda(25, dialogState)
                composer.updateRememberedValue(onExtend)
            }
            ActionButtons.actionButton(
                25008, 8, context, androidx.compose.foundation.layout.b.f(root, 1.0f), extendLabel,
                onExtend as () -> Unit, false, false,
            )
            composer.endGroup(false)
        } else {
            // The inactive branch still opens and closes an empty group, so both outcomes leave
            // the same group structure behind.
            composer.startReplaceGroup(359071930)
            composer.endGroup(false)
        }
        // Closes the column node opened at the start of this method.
        composer.endGroup(true)
    }

    /**
     * Renders the pairing entry as a navigation row. With a session it shows the expiry, a device
     * count summary and the formatted code. Without one, it shows fixed strings whose subtitle
     * depends on the pairing state.
     */
    private fun renderSectionCard(p1: Any?, p2: Any?, p3: Any?) {
        val session = primary as PairingSession?
        val onOpen = secondary as () -> Unit
        val modifier = tertiary as UiModifier
        val pairingState = quaternary as ValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            if (session != null) {
                composer.startReplaceGroup(1514587959)
                val expiry = TimeFormats.format(session.expiresAt, context)
                val summary = StringResources.formattedString(
                    2131822719, arrayOf<Any?>(session.devices.size, session.deviceLimit), context,
                )
                val code = session.code
                // A normalized code of exactly six characters is split into its first three and
                // last three characters around a space, so "123456" gives "123" and "456". Codes
                // of any other length are shown as they are.
                val normalized = CodeFormats.normalize(code)
                SettingsRows.navigationRow(
                    expiry, summary,
                    if (normalized.length == 6) StringJoins.join3(normalized.take(3), " ", normalized.drop(3)) else normalized,
                    onOpen, modifier, null, false, null, null, 0L, ControlElements.defaultIcon(), null, 0.0f, 0L,
                    context, 0, 0, 15328,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1515015883)
                // The subtitle resource is chosen by the pairing state's Boolean value. That value
                // is cast with as Boolean, so a null value fails here.
                SettingsRows.navigationRow(
                    StringResources.string(2131822704, context),
                    StringResources.string(if (pairingState.value as Boolean) 2131822703 else 2131822725, context),
                    null, onOpen, modifier, null, false, null, null, 0L, ControlElements.defaultIcon(), null, 0.0f, 0L,
                    context, 0, 0, 15332,
                )
                composer.endGroup(false)
            }
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Fills a box and pins a settings panel to its bottom center. The panel receives the current
     * PanelState, two focus targets, and eight callbacks that each wrap the playback controller
     * with a distinct numeric variant. This method reads no flags.
     */
    private fun renderAnimatedPanel(p1: Any?, p2: Any?, p3: Any?) {
        val primaryFocus = primary as FocusTarget
        val secondaryFocus = tertiary as FocusTarget
        val controller = quaternary as PlaybackController
        val panelState = secondary as MutableValueState<*>
        val context = p2 as ComposeContext
        val root = ModifierRoot.root
        val boxModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
        val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
        val composer = context as ComposeContextImpl
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val nodeModifier = ModifierMaterializer.materialize(context, boxModifier)
        val factory = NodeSetters.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        LayoutOps.applyProperty(context, boxPolicy, NodeSetters.setMeasurePolicy)
        LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
        LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
        LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
        LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
        // The panel state value is read during composition, so a change to the state makes the
        // composer run this content again.
        val value = panelState.value as PanelState
        val empty = ComposeSentinels.EMPTY
        // All eight callbacks below use the same rule: each is rebuilt only when the controller
        // instance changes, and otherwise the remembered instance is reused. The three actions
        // take no argument, while the five handlers take one value.
        val changed1 = composer.changedInstance(controller)
        var action1 = composer.rememberedValue()
        if (changed1 || action1 === empty) {
            action1 = PlayerActionLambda(controller, 14)
            composer.updateRememberedValue(action1)
        }
        val firstAction = action1 as () -> Unit
        val changed2 = composer.changedInstance(controller)
        var action2 = composer.rememberedValue()
        if (changed2 || action2 === empty) {
            action2 = PlayerActionLambda(controller, 15)
            composer.updateRememberedValue(action2)
        }
        val secondAction = action2 as () -> Unit
        val changed3 = composer.changedInstance(controller)
        var action3 = composer.rememberedValue()
        if (changed3 || action3 === empty) {
            action3 = PlayerActionLambda(controller, 16)
            composer.updateRememberedValue(action3)
        }
        val thirdAction = action3 as () -> Unit
        val changed4 = composer.changedInstance(controller)
        var handler1 = composer.rememberedValue()
        if (changed4 || handler1 === empty) {
            handler1 = PlayerValueLambda(controller, 20)
            composer.updateRememberedValue(handler1)
        }
        val firstHandler = handler1 as (Any?) -> Unit
        val changed5 = composer.changedInstance(controller)
        var handler2 = composer.rememberedValue()
        if (changed5 || handler2 === empty) {
            handler2 = PlayerValueLambda(controller, 21)
            composer.updateRememberedValue(handler2)
        }
        val secondHandler = handler2 as (Any?) -> Unit
        val changed6 = composer.changedInstance(controller)
        var handler3 = composer.rememberedValue()
        if (changed6 || handler3 === empty) {
            handler3 = PlayerValueLambda(controller, 22)
            composer.updateRememberedValue(handler3)
        }
        val thirdHandler = handler3 as (Any?) -> Unit
        val changed7 = composer.changedInstance(controller)
        var handler4 = composer.rememberedValue()
        if (changed7 || handler4 === empty) {
            handler4 = PlayerValueLambda(controller, 23)
            composer.updateRememberedValue(handler4)
        }
        val fourthHandler = handler4 as (Any?) -> Unit
        val changed8 = composer.changedInstance(controller)
        var handler5 = composer.rememberedValue()
        if (changed8 || handler5 === empty) {
            handler5 = PlayerValueLambda(controller, 24)
            composer.updateRememberedValue(handler5)
        }
        val fifthHandler = handler5 as (Any?) -> Unit
        val alignment = Alignments.bottomCenter
        // BoxScopeHolder.INSTANCE aligns the panel to the bottom center of the full-size box that
        // encloses it.
        PlayerPanels.settingsPanel(
            value, primaryFocus, secondaryFocus, firstAction, secondAction, thirdAction, firstHandler, secondHandler,
            thirdHandler, fourthHandler, fifthHandler, BoxScopeHolder.INSTANCE.align(root, alignment), context, 440,
        )
        composer.endGroup(true)
    }

    /**
     * Same full-size box layout as renderAnimatedPanel, but it shows a side panel. The panel is
     * given the selected id from the controller's UI state, a dismiss callback, and two commands
     * and two handlers bound to the controller.
     */
    private fun renderAnimatedSection(p1: Any?, p2: Any?, p3: Any?) {
        val controller = primary as PlaybackController
        val focusTarget = tertiary as FocusTarget
        val panelState = secondary as MutableValueState<*>
        val onClose = quaternary as Function0<*>
        val context = p2 as ComposeContext
        val root = ModifierRoot.root
        val boxModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
        val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
        val composer = context as ComposeContextImpl
        val keyHash = composer.compoundKeyHash.hashCode()
        val localMap = composer.currentLocalMap()
        val nodeModifier = ModifierMaterializer.materialize(context, boxModifier)
        val factory = NodeSetters.nodeFactory
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        LayoutOps.applyProperty(context, boxPolicy, NodeSetters.setMeasurePolicy)
        LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
        LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
        LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
        LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
        val value = panelState.value as PanelState
        // The selected id is read once during this composition, from controller.uiState.
        val selectedId = controller.uiState.selectedId
        // Dismiss captures onClose, the controller and the panel state, so a change to any of the
        // three rebuilds it. The other four callbacks depend only on the controller.
        val dismissChanged = composer.changed(panelState) or composer.changed(onClose) or composer.changedInstance(controller)
        var dismiss = composer.rememberedValue()
        val empty = ComposeSentinels.EMPTY
        if (dismissChanged || dismiss === empty) {
            dismiss = PlayerDismissLambda(onClose, controller, panelState, 0)
            composer.updateRememberedValue(dismiss)
        }
        val onDismiss = dismiss as () -> Unit
        // The variant numbers keep the callbacks apart: commands 5 and 6, handlers 4 and 5. The
        // lambda classes are different, so the equal number 5 appears on both kinds.
        val changed2 = composer.changedInstance(controller)
        var command1 = composer.rememberedValue()
        if (changed2 || command1 === empty) {
            command1 = PlayerCommandLambda(controller, 5)
            composer.updateRememberedValue(command1)
        }
        val firstCommand = command1 as () -> Unit
        val changed3 = composer.changedInstance(controller)
        var handler1 = composer.rememberedValue()
        if (changed3 || handler1 === empty) {
            handler1 = PlayerValueLambda(controller, 4)
            composer.updateRememberedValue(handler1)
        }
        val firstHandler = handler1 as (Any?) -> Unit
        val changed4 = composer.changedInstance(controller)
        var handler2 = composer.rememberedValue()
        if (changed4 || handler2 === empty) {
            handler2 = PlayerValueLambda(controller, 5)
            composer.updateRememberedValue(handler2)
        }
        val secondHandler = handler2 as (Any?) -> Unit
        val changed5 = composer.changedInstance(controller)
        var command2 = composer.rememberedValue()
        if (changed5 || command2 === empty) {
            command2 = PlayerCommandLambda(controller, 6)
            composer.updateRememberedValue(command2)
        }
        val secondCommand = command2 as () -> Unit
        val alignment = Alignments.bottomCenter
        SidePanels.sidePanel(
            value, selectedId, focusTarget, onDismiss, firstCommand, firstHandler, secondHandler, secondCommand,
            BoxScopeHolder.INSTANCE.align(root, alignment), context, 392,
        )
        composer.endGroup(true)
    }

    /**
     * Shows a full-width button with the focus requester attached and fixed profile-action
     * content. Its click runs a ProfileActionLambda over the manager, the profile and the dialog
     * state.
     */
    private fun renderProfileDialog(p1: Any?, p2: Any?, p3: Any?) {
        val manager = primary as ProfileManager
        val profile = tertiary as UserProfile
        val focusTarget = quaternary as FocusTarget
        val dialogState = secondary as MutableValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // The action is rebuilt when the manager instance or the profile changes. The dialog
            // state is captured from the composition that built it.
            val changed = composer.changedInstance(manager) or composer.changed(profile)
            var action = composer.rememberedValue()
            if (changed || action === ComposeSentinels.EMPTY) {
                action = ProfileActionLambda(manager, profile, dialogState, 9)
                composer.updateRememberedValue(action)
            }
            val onClick = action as () -> Unit
            val modifier = UiElements.withFocusRequester(
                androidx.compose.foundation.layout.b.f(ModifierRoot.root, 1.0f), focusTarget,
            )
            // The button's container color is a fixed ARGB value, and its content color is the
            // palette's textPrimary from ColorLocals.
            UiElements.button(
                onClick, modifier, false, null, null,
                ButtonStyles.colors(
                    DrawModifiers.color(4283048739L),
                    (composer.consume(ColorLocals.LOCAL) as ColorPalette).textPrimary, 0L, 0L, 0L, 0L, context, 252,
                ),
                null, null, StaticContents.profileAction, context, 0, 384, 3964,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Renders the default option row that resets an optional Int setting. The row is marked as
     * chosen while the stored value is null, and clicking it runs a reset lambda over the value
     * and dialog states.
     */
    private fun renderOptionalItem(p1: Any?, p2: Any?, p3: Any?) {
        val selectedValue = primary as Int?
        val focusTarget = tertiary as FocusTarget
        val valueState = secondary as MutableValueState<*>
        val dialogState = quaternary as MutableValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val title = StringResources.string(2131823068, context)
            // isDefault reads the live state. The focus decision below uses the selectedValue
            // captured when this lambda was built, so the two can differ while the state changes.
            val isDefault = (valueState.value as Int?) == null
            val root: UiModifier = ModifierRoot.root
            // The focus requester goes on this row only when the captured selection is null, which
            // lets focus start on the default entry.
            val modifier = if (selectedValue == null) UiElements.withFocusRequester(root, focusTarget) else root
            // The reset lambda is rebuilt when either state object changes identity.
            val changed = composer.changed(valueState) or composer.changed(dialogState)
            var reset = composer.rememberedValue()
            if (changed || reset === ComposeSentinels.EMPTY) {
                reset = OptionResetLambda(valueState, dialogState, 16)
                composer.updateRememberedValue(reset)
            }
            OptionRows.optionRow(0, 8, context, modifier, title, reset as () -> Unit, isDefault, false)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Draws a poster-style card, clipped to the shape and given a depth effect. Inside a centered
     * box it shows a spinner while loading, and otherwise the label in titleSmall.
     */
    private fun renderDepthCard(p1: Any?, p2: Any?, p3: Any?) {
        val shape = primary as ShapeSpec
        val depthStyle = secondary as CardDepthStyle
        val loadState = quaternary as LoadState
        val label = tertiary as String
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            // Clipping is applied before the depth effect. The shape is passed to both the clip
            // and the depth call, so the effect follows the clipped outline.
            val cardModifier = DepthEffects.depth(
                DrawModifiers.clip(androidx.compose.foundation.layout.b.d(ModifierRoot.root, 1.0f), shape), shape,
                CardDepthSurface.POSTERS, depthStyle, 0.0f,
            )
            val boxPolicy = BoxPolicies.boxPolicy(Alignments.center, false)
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val nodeModifier = ModifierMaterializer.materialize(context, cardModifier)
            val factory = NodeSetters.nodeFactory
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            LayoutOps.applyProperty(context, boxPolicy, NodeSetters.setMeasurePolicy)
            LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
            LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
            LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
            LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
            // The load state is compared with equals against LoadStates.LOADING. Every other
            // state, errors included, shows the label.
            if (loadState == LoadStates.LOADING) {
                composer.startReplaceGroup(1391036494)
                Spinners.spinner(null, 0L, context, 0, 3)
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1391127789)
                val labelStyle = (composer.consume(TypographyLocals.LOCAL) as TypeScale).titleSmall
                TextViews.text(
                    label, null, (composer.consume(ColorLocals.LOCAL) as ColorPalette).textPrimary, 0L, null, null, 0L,
                    TextAlignValue(3), 0L, 0, false, 0, 0, null, labelStyle, context, 0, 0, 65018,
                )
                composer.endGroup(false)
            }
            composer.endGroup(true)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Handles opening an item. Any pending value is passed on first and then cleared. The item's
     * backdrop URL is looked up in the home state, and onOpen runs with the original three
     * strings.
     */
    private fun resolveBackdrop(id: String, type: String, addonBaseUrl: String) {
        val onPending = primary as (String) -> Unit
        val onOpen = tertiary as (String, String, String) -> Unit
        val pendingState = secondary as MutableValueState<Any?>
        val homeState = quaternary as MutableValueState<*>
        // The pending value is reported only when it is not null, but the state is set to null in
        // every case. A later call therefore never reports the same pending value a second time.
        val pending = pendingState.value as String?
        if (pending != null) {
            onPending(pending)
        }
        pendingState.value = null
        val items = ArrayList<Any?>()
        // Every catalog row's items are gathered in row order, so the first match by id wins. If
        // the same id appears in two rows, the earlier row is used.
        for (row in (homeState.value as HomeState).catalogRows as Iterable<*>) {
            items.addAll((row as CatalogRow).items)
        }
        var preview = items.firstOrNull { (it as MetaPreview).id == id } as MetaPreview?
        if (preview == null) {
            // Extra items are searched only when no catalog row contains the id. When neither list
            // matches, preview stays null.
            preview = ((homeState.value as HomeState).extraItems as Iterable<*>)
                .firstOrNull { (it as MetaPreview).id == id } as MetaPreview?
        }
        val backdrop = preview?.backdropUrl
        // currentUrl is always overwritten, even with null, while lastUrl changes only for a
        // non-blank URL. A blank "  " sets currentUrl and keeps the previous lastUrl.
        BackdropCache.currentUrl = backdrop
        if (backdrop != null && !backdrop.isBlank()) {
            BackdropCache.lastUrl = backdrop
        }
        // Navigation runs last, after the cache has been updated, so anything reading
        // BackdropCache while opening already sees this item's URL.
        onOpen(id, type, addonBaseUrl)
    }

    /**
     * Passes the current AccountUiState, the actions, the back callback and the focus target to
     * AccountSections.section. Like the other branches, it skips when shouldExecute says no.
     */
    private fun renderSettingsSection(p1: Any?, p2: Any?, p3: Any?) {
        val actions = primary as AccountActions
        val onBack = secondary as () -> Unit
        val focusTarget = tertiary as FocusTarget
        val uiState = quaternary as ValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            AccountSections.section(uiState.value as AccountUiState, actions, onBack, focusTarget, context, 72)
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Emits two navigation rows. The first shows the current language's display name and opens the
     * first dialog. The second shows the captured trailing text and opens the second dialog.
     */
    private fun renderAccountRows(p1: Any?, p2: Any?, p3: Any?) {
        val trailingText = tertiary as String
        val languageState = secondary as MutableValueState<*>
        val firstDialogState = primary as MutableValueState<*>
        val secondDialogState = quaternary as MutableValueState<*>
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val firstTitle = StringResources.string(2131820788, context)
            val firstSubtitle = StringResources.string(2131820792, context)
            // The display name is read from the language state during composition, so a language
            // change recomposes this row with the new name.
            val displayName = (languageState.value as LanguageSettings).language.displayName
            // Both open lambdas are remembered with no key, so each keeps the dialog state it
            // captured first. The two share the empty sentinel read just before.
            var openFirst = composer.rememberedValue()
            val empty = ComposeSentinels.EMPTY
            if (openFirst === empty) {
                openFirst = DialogOpenLambda(27, firstDialogState)
                composer.updateRememberedValue(openFirst)
            }
            SettingsRows.navigationRow(
                firstTitle, firstSubtitle, displayName, openFirst as () -> Unit, null, null, false, null, null, 0L,
                null, null, 0.0f, 0L, context, 3072, 0, 16368,
            )
            val secondTitle = StringResources.string(2131820793, context)
            val secondSubtitle = StringResources.string(2131820796, context)
            var openSecond = composer.rememberedValue()
            if (openSecond === empty) {
                openSecond = DialogOpenLambda(28, secondDialogState)
                composer.updateRememberedValue(openSecond)
            }
            SettingsRows.navigationRow(
                secondTitle, secondSubtitle, trailingText, openSecond as () -> Unit, null, null, false, null, null,
                0L, null, null, 0.0f, 0L, context, 3072, 0, 16368,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }

    /**
     * Dispatches on kind. Branches 0 to 8 and the final list branch are written inline, and the
     * others delegate to the private methods above or to a separate content class.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val empty = ComposeSentinels.EMPTY
        val root = ModifierRoot.root
        when (kind) {
            // A padded full-width row: a 22-unit icon, then a spacer, then a weighted column
            // holding the title and subtitle. The icon's color comes from the selected state.
            0 -> {
                val icon = primary as IconAsset
                val selectedState = secondary as MutableValueState<*>
                val title = tertiary as String
                val subtitle = quaternary as String
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = PaddingOps.paddingSymmetric(
                        androidx.compose.foundation.layout.b.f(root, 1.0f), 14f, 10f,
                    )
                    val verticalCenter = Alignments.centerVertically
                    val rowPolicy = RowPolicies.rowPolicy(Arrangements.start, verticalCenter, context, 48)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(context, rowModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    LayoutOps.applyProperty(context, rowPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    LayoutOps.applyProperty(context, localMap, setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    LayoutOps.applyProperty(context, keyHash, setCompositeKeyHash)
                    val updateCompositeKeyHash = NodeSetters.updateCompositeKeyHash
                    LayoutOps.applyCompositeKeyHash(context, updateCompositeKeyHash)
                    val setModifier = NodeSetters.setModifier
                    LayoutOps.applyProperty(context, nodeModifier, setModifier)
                    val iconModifier = androidx.compose.foundation.layout.b.n(root, 22f)
                    val iconColor: Long
                    // Selected uses the palette accent and unselected uses textSecondary. Each
                    // branch opens its own replace group, and a single endGroup closes whichever
                    // one was opened.
                    if (selectedState.value as Boolean) {
                        composer.startReplaceGroup(-115394042)
                        iconColor = (composer.consume(ColorLocals.LOCAL) as ColorPalette).accent.value.toLong()
                    } else {
                        composer.startReplaceGroup(-115393044)
                        iconColor = (composer.consume(ColorLocals.LOCAL) as ColorPalette).textSecondary.value.toLong()
                    }
                    composer.endGroup(false)
                    IconViews.icon(icon, null, iconModifier, iconColor, context, 432, 0)
                    Spacers.spacer(context, androidx.compose.foundation.layout.b.q(root, Spacing.DEFAULT.medium))
                    // As elsewhere, the weight is the constant 1.0, so the guard passes and the
                    // column takes the remaining row width.
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, context, 0)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocalMap = composer.currentLocalMap()
                    val columnNodeModifier = ModifierMaterializer.materialize(context, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutOps.applyProperty(context, columnPolicy, setMeasurePolicy)
                    LayoutOps.applyProperty(context, columnLocalMap, setLocalMap)
                    ComposeHelpers.applyCompositeKey(
                        columnKeyHash, context, setCompositeKeyHash, context, updateCompositeKeyHash,
                    )
                    LayoutOps.applyProperty(context, columnNodeModifier, setModifier)
                    val typographyKey = TypographyLocals.LOCAL
                    val titleStyle = (composer.consume(typographyKey) as TypeScale).bodyMedium
                    val colorKey = ColorLocals.LOCAL
                    TextViews.text(
                        title, null, (composer.consume(colorKey) as ColorPalette).textPrimary, 0L, FontWeights.medium,
                        null, 0L, null, 0L, 0, false, 0, 0, null, titleStyle, context, 196608, 0, 65498,
                    )
                    // The subtitle uses an explicit size of 11 sp instead of a style, while the
                    // title uses the bodyMedium style with a medium weight.
                    val subtitleSize = LayoutOps.spUnits(11)
                    TextViews.text(
                        subtitle, null, (composer.consume(colorKey) as ColorPalette).textSecondary, subtitleSize, null,
                        null, 0L, null, 0L, 0, false, 0, 0, null, null, context, 3072, 0, 131058,
                    )
                    // The first endGroup closes the inner column and the second closes the outer
                    // row, in the reverse order of opening.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A row of category chips, one per category. The chip whose category equals the
            // selected state's value is marked selected and also gets the shared focus target.
            1 -> {
                val categories = primary as List<String>
                val chipFocusTargets = tertiary as Map<String, *>
                val focusTarget = quaternary as FocusTarget
                val selectedState = secondary as MutableValueState<*>
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    for (category in categories) {
                        val locale = Locale.ROOT
                        val key = category.lowercase(locale)
                        // Matching uses the lowercased category with Locale.ROOT, so "Movie" and
                        // "MOVIE" both pick the movie resource. Each known key reads its string
                        // inside its own group key.
                        val label: String = when (key) {
                            "gaming" -> ComposeHelpers.groupString(composer, 658941838, 2131823037, context, false)
                            "supporter" -> ComposeHelpers.groupString(composer, 658929777, 2131823039, context, false)
                            "tv" -> ComposeHelpers.groupString(composer, 658939530, 2131823040, context, false)
                            "all" -> ComposeHelpers.groupString(composer, 658927339, 2131823034, context, false)
                            "anime" -> ComposeHelpers.groupString(composer, 658932269, 2131823036, context, false)
                            "movie" -> ComposeHelpers.groupString(composer, 658937261, 2131823038, context, false)
                            "animation" -> ComposeHelpers.groupString(composer, 658934769, 2131823035, context, false)
                            else -> {
                                // An unknown category opens and closes an empty group, then builds
                                // its label from the first character uppercased with Locale.ROOT
                                // and the rest of the category from index 1. An empty category is
                                // used as it is.
                                composer.startReplaceGroup(658944410)
                                composer.endGroup(false)
                                if (category.length > 0) {
                                    val builder = StringBuilder()
                                    val first = category[0].toString()
                                    val upper = first.uppercase(locale)
                                    StringJoins.appendRest(builder, 1, upper, category, "substring(...)")
                                } else {
                                    category
                                }
                            }
                        }
                        // Selection compares the original category, not its lowercased key, so the
                        // state must hold the category exactly as listed.
                        val selected = (selectedState.value as String?) == category
                        // getValue throws NoSuchElementException when a category has no entry, so
                        // every listed category needs a focus target in the map.
                        val chipTarget = chipFocusTargets.getValue(category) as FocusTarget
                        val requestedFocus = if ((selectedState.value as String?) == category) focusTarget else null
                        val changed = composer.changed(category)
                        var select = composer.rememberedValue()
                        if (changed || select === empty) {
                            // The select lambda is rebuilt only when the category string changes.
                            // The selected state it writes to is the one captured when it was
                            // built.
                            select = CategorySelectLambda(category, selectedState, 13)
                            composer.updateRememberedValue(select)
                        }
                        CategoryChips.chip(label, selected, chipTarget, requestedFocus, select as () -> Unit, context, 0)
                        // A small spacer follows each chip whose category differs from the list's
                        // last element. The other branch opens an empty group so both paths stay
                        // balanced.
                        if (category != categories.last()) {
                            composer.startReplaceGroup(368822057)
                            Spacers.spacer(context, androidx.compose.foundation.layout.b.q(root, Spacing.DEFAULT.small))
                            composer.endGroup(false)
                            continue
                        }
                        composer.startReplaceGroup(368914313)
                        composer.endGroup(false)
                    }
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A padded addon row. On the left is a weighted column with a heading, a subtitle and,
            // for flagged addons, a warning note. On the right is a row of move-up, move-down and
            // configure buttons.
            2 -> {
                val addon = primary as AddonRowModel
                val onMoveUp = secondary as () -> Unit
                val onMoveDown = tertiary as () -> Unit
                val onConfigure = quaternary as () -> Unit
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = PaddingOps.paddingAll(androidx.compose.foundation.layout.b.f(root, 1.0f), 20f)
                    val spaceBetween = Arrangements.spaceBetween
                    val verticalCenter = Alignments.centerVertically
                    val rowPolicy = RowPolicies.rowPolicy(spaceBetween, verticalCenter, context, 54)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(context, rowModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    LayoutOps.applyProperty(context, rowPolicy, setMeasurePolicy)
                    val setLocalMap = NodeSetters.setLocalMap
                    LayoutOps.applyProperty(context, localMap, setLocalMap)
                    val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
                    LayoutOps.applyProperty(context, keyHash, setCompositeKeyHash)
                    val updateCompositeKeyHash = NodeSetters.updateCompositeKeyHash
                    LayoutOps.applyCompositeKeyHash(context, updateCompositeKeyHash)
                    val setModifier = NodeSetters.setModifier
                    LayoutOps.applyProperty(context, nodeModifier, setModifier)
                    if (!(1.0f > 0.0)) {
                        Preconditions.fail("invalid weight; must be greater than zero")
                    }
                    val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
                    val columnPolicy = ColumnPolicies.columnPolicy(Arrangements.top, Alignments.start, context, 0)
                    val columnKeyHash = composer.compoundKeyHash.hashCode()
                    val columnLocalMap = composer.currentLocalMap()
                    val columnNodeModifier = ModifierMaterializer.materialize(context, weight)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutOps.applyProperty(context, columnPolicy, setMeasurePolicy)
                    LayoutOps.applyProperty(context, columnLocalMap, setLocalMap)
                    ComposeHelpers.applyCompositeKey(
                        columnKeyHash, context, setCompositeKeyHash, context, updateCompositeKeyHash,
                    )
                    LayoutOps.applyProperty(context, columnNodeModifier, setModifier)
                    val title = addon.title
                    val flagged = addon.flagged
                    // The first character of the kind label is title-cased only when it is
                    // lowercase, and the rest is appended from index 1. An empty kind label is
                    // left empty.
                    var kindLabel = addon.kind
                    if (kindLabel.length > 0) {
                        val builder = StringBuilder()
                        val first = kindLabel[0]
                        kindLabel = StringJoins.appendRest(
                            builder, 1, if (first.isLowerCase()) first.titlecase() else first.toString(), kindLabel,
                            "substring(...)",
                        )
                    }
                    // The heading joins the title, " - " and the adjusted kind label, and is drawn
                    // in a bold copy of titleSmall.
                    val heading = StringJoins.join3(title, " - ", kindLabel)
                    val typographyKey = TypographyLocals.LOCAL
                    val headingStyle = TextAppearance.copy(
                        (composer.consume(typographyKey) as TypeScale).titleSmall, 0L, 0L, FontWeights.bold, null, 0L,
                        0L, null, 0, 0, 0L, null, null, 16777211,
                    )
                    val headingColor: Long
                    // Flagged addons get a secondary-colored heading. Each branch opens its own
                    // replace group, and a single endGroup closes it afterwards.
                    if (flagged) {
                        composer.startReplaceGroup(-1836198644)
                        headingColor = (composer.consume(ColorLocals.LOCAL) as ColorPalette).textSecondary.value.toLong()
                    } else {
                        composer.startReplaceGroup(-1836197462)
                        headingColor = (composer.consume(ColorLocals.LOCAL) as ColorPalette).textPrimary.value.toLong()
                    }
                    composer.endGroup(false)
                    TextViews.text(
                        heading, null, headingColor, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, headingStyle,
                        context, 0, 0, 65530,
                    )
                    val spacing = Spacing.DEFAULT
                    val xSmall = spacing.xSmall
                    val xxSmall = spacing.xxSmall
                    Spacers.spacer(context, androidx.compose.foundation.layout.b.h(root, xSmall))
                    val subtitle = addon.subtitle
                    val subtitleStyle = (composer.consume(typographyKey) as TypeScale).bodySmall
                    TextViews.text(
                        subtitle, null, ThemeAccess.colors(context).textSecondary, 0L, null, null, 0L, null, 0L, 0,
                        false, 0, 0, null, subtitleStyle, context, 0, 0, 65530,
                    )
                    // The note appears only for flagged addons, in the warning color. The
                    // unflagged branch opens an empty group so both outcomes stay balanced.
                    if (flagged) {
                        composer.startReplaceGroup(-1087190530)
                        val note = SpacedStrings.spacedString(root, spacing.xSmall, context, 2131821046, context)
                        val noteStyle = (composer.consume(typographyKey) as TypeScale).bodySmall
                        TextViews.text(
                            note, null, ThemeAccess.colors(context).warning, 0L, null, null, 0L, null, 0L, 0, false, 0,
                            0, null, noteStyle, context, 0, 0, 65530,
                        )
                        composer.endGroup(false)
                    } else {
                        composer.startReplaceGroup(-1086847453)
                        composer.endGroup(false)
                    }
                    // Closes the text column before the button row starts, so the buttons become
                    // siblings of the column inside the outer row.
                    composer.endGroup(true)
                    val buttonRowPolicy = RowPolicies.rowPolicy(
                        Arrangements.spacedBy(spacing.small), verticalCenter, context, 48,
                    )
                    val buttonKeyHash = composer.compoundKeyHash.hashCode()
                    val buttonLocalMap = composer.currentLocalMap()
                    val buttonNodeModifier = ModifierMaterializer.materialize(context, root)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutOps.applyProperty(context, buttonRowPolicy, setMeasurePolicy)
                    LayoutOps.applyProperty(context, buttonLocalMap, setLocalMap)
                    ComposeHelpers.applyCompositeKey(
                        buttonKeyHash, context, setCompositeKeyHash, context, updateCompositeKeyHash,
                    )
                    LayoutOps.applyProperty(context, buttonNodeModifier, setModifier)
                    // The move buttons take their third argument from canMoveUp and canMoveDown,
                    // and both use the same rounded shape, the same thin border and the same
                    // background and accent colors.
                    val canMoveUp = addon.canMoveUp
                    val upColors = ButtonStyles.colors(
                        ThemeAccess.colors(context).background, ThemeAccess.colors(context).textSecondary,
                        ThemeAccess.colors(context).focusedBackground, ThemeAccess.colors(context).accent, 0L, 0L,
                        context, 240,
                    )
                    val upStroke = ThemeAccess.borders(context).stroke(xxSmall, 1.0f)
                    val cornerRadius = CornerRadii.DEFAULT.medium
                    val upBorder = ButtonStyles.border(
                        null, BorderSpec(upStroke, RoundedShapes.rounded(cornerRadius), 2), context, 29,
                    )
                    UiElements.button(
                        onMoveUp, null, canMoveUp, null, ButtonStyles.shape(RoundedShapes.rounded(cornerRadius), 30),
                        upColors, upBorder, null, StaticContents.moveUp, context, 0, 384, 3382,
                    )
                    val canMoveDown = addon.canMoveDown
                    val downColors = ButtonStyles.colors(
                        ThemeAccess.colors(context).background, ThemeAccess.colors(context).textSecondary,
                        ThemeAccess.colors(context).focusedBackground, ThemeAccess.colors(context).accent, 0L, 0L,
                        context, 240,
                    )
                    val downBorder = ButtonStyles.border(
                        null,
                        BorderSpec(ThemeAccess.borders(context).stroke(xxSmall, 1.0f), RoundedShapes.rounded(cornerRadius), 2),
                        context, 29,
                    )
                    UiElements.button(
                        onMoveDown, null, canMoveDown, null, ButtonStyles.shape(RoundedShapes.rounded(cornerRadius), 30),
                        downColors, downBorder, null, StaticContents.moveDown, context, 0, 384, 3382,
                    )
                    // The configure button's colors depend on the flag. Its content is muted in
                    // both states when flagged, and otherwise textSecondary unfocused and warning
                    // focused. Each color choice sits in its own pair of replace groups.
                    val background = ThemeAccess.colors(context).background
                    val contentColor: Long
                    if (flagged) {
                        composer.startReplaceGroup(1877923092)
                        contentColor = ThemeAccess.colors(context).muted.value.toLong()
                    } else {
                        composer.startReplaceGroup(1877924090)
                        contentColor = ThemeAccess.colors(context).textSecondary.value.toLong()
                    }
                    composer.endGroup(false)
                    val focusedBackground = ThemeAccess.colors(context).focusedBackground
                    val focusedContent: Long
                    if (flagged) {
                        composer.startReplaceGroup(1877929940)
                        focusedContent = ThemeAccess.colors(context).muted.value.toLong()
                    } else {
                        composer.startReplaceGroup(1877930930)
                        focusedContent = ThemeAccess.colors(context).warning.value.toLong()
                    }
                    composer.endGroup(false)
                    val configureColors = ButtonStyles.colors(
                        background, contentColor, focusedBackground, focusedContent, 0L, 0L, context, 240,
                    )
                    val configureBorder = ButtonStyles.border(
                        null,
                        BorderSpec(ThemeAccess.borders(context).stroke(xxSmall, 1.0f), RoundedShapes.rounded(cornerRadius), 2),
                        context, 29,
                    )
                    UiElements.button(
                        onConfigure, null, false, null, ButtonStyles.shape(RoundedShapes.rounded(cornerRadius), 30),
                        configureColors, configureBorder, null,
                        ComposableLambdas.rememberLambda(596412597, AddonButtonContent(addon, 1), context), context, 0,
                        384, 3390,
                    )
                    // The first endGroup closes the button row and the second closes the outer
                    // addon row.
                    composer.endGroup(true)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A dialog action row aligned to the end with medium spacing. Cancel holds the focus
            // requester and closes the dialog, and confirm applies the folder action through the
            // folder manager.
            3 -> {
                val focusTarget = primary as FocusTarget
                val folderManager = tertiary as FolderManager
                val folder = quaternary as CollectionFolder
                val dialogState = secondary as MutableValueState<*>
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
                    val rowPolicy = RowPolicies.rowPolicy(
                        Arrangements.spacedByAligned(Spacing.DEFAULT.medium, Alignments.end), Alignments.top, context, 0,
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(context, rowModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutOps.applyProperty(context, rowPolicy, NodeSetters.setMeasurePolicy)
                    LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
                    LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
                    LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
                    LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
                    // Dismiss depends only on the dialog state captured at first composition, so
                    // it is remembered with no key.
                    var dismiss = composer.rememberedValue()
                    if (dismiss === empty) {
                        dismiss = DismissLambda(20, dialogState)
                        composer.updateRememberedValue(dismiss)
                    }
                    DialogButtons.dialogButton(
                        dismiss as () -> Unit, UiElements.withFocusRequester(root, focusTarget), false,
                        StaticContents.cancel, context, 3078, 4,
                    )
                    // Confirm captures the dialog state, the folder manager and the folder, and it
                    // is rebuilt when the manager instance or the folder changes.
                    val changed = composer.changedInstance(folderManager) or composer.changed(folder)
                    var confirm = composer.rememberedValue()
                    if (changed || confirm === empty) {
                        confirm = ItemClickLambda(3, dialogState, folderManager, folder)
                        composer.updateRememberedValue(confirm)
                    }
                    DialogButtons.dialogButton(confirm as () -> Unit, null, false, StaticContents.confirm, context, 3072, 6)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Same end-aligned row as kind 3, built with dialogAction and DialogLabels. Confirm is
            // rebuilt when the collection manager instance or the collection changes.
            4 -> {
                val focusTarget = primary as FocusTarget
                val collectionManager = tertiary as CollectionManager
                val collection = quaternary as Collection
                val dialogState = secondary as MutableValueState<*>
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val rowModifier = androidx.compose.foundation.layout.b.f(root, 1.0f)
                    val rowPolicy = RowPolicies.rowPolicy(
                        Arrangements.spacedByAligned(Spacing.DEFAULT.medium, Alignments.end), Alignments.top, context, 0,
                    )
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(context, rowModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutOps.applyProperty(context, rowPolicy, NodeSetters.setMeasurePolicy)
                    LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
                    LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
                    LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
                    LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
                    var dismiss = composer.rememberedValue()
                    if (dismiss === empty) {
                        dismiss = DismissLambda(21, dialogState)
                        composer.updateRememberedValue(dismiss)
                    }
                    ControlElements.dialogAction(
                        dismiss as () -> Unit, UiElements.withFocusRequester(root, focusTarget), DialogLabels.cancel,
                        context, 390, 0,
                    )
                    val changed = composer.changedInstance(collectionManager) or composer.changed(collection)
                    var confirm = composer.rememberedValue()
                    if (changed || confirm === empty) {
                        confirm = ItemClickLambda(5, dialogState, collectionManager, collection)
                        composer.updateRememberedValue(confirm)
                    }
                    ControlElements.dialogAction(confirm as () -> Unit, null, DialogLabels.confirm, context, 384, 2)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Draws labeled content for the slot passed as the first argument. The label comes
            // from calling labelProvider, and the trailing content and click callback come from
            // the slots.
            5 -> {
                val labelProvider = primary as (ComposeContext, Int) -> String
                val trailing = tertiary.asLambda<Function3<*, *, *, *>>()
                val onClick = quaternary as Function0<*>
                val slot = p1 as LabelSlot
                val context = p2 as ComposeContext
                var flags = p3 as Int
                // When bits 1 and 2 of the flags are both clear, the branch asks the composer
                // whether the slot changed and sets 4 if so, 2 if not. Flags 0 with an unchanged
                // slot become 2.
                if ((flags and 6) == 0) {
                    flags = flags or if ((context as ComposeContextImpl).changed(slot)) 4 else 2
                }
                val composer = context as ComposeContextImpl
                // Here the skip test is false only when bit 1 and bit 4 are set and bit 0 is
                // clear. Flags 18 skip, while 20, with the slot changed, execute.
                if (composer.shouldExecute(flags and 1, (flags and 0x13) != 18)) {
                    val label = labelProvider.invoke(context, 0)
                    // A blank label goes to requireFailed, so a provider must return text with at
                    // least one non-space character.
                    if (label.isBlank()) {
                        Requirements.requireFailed("Label must not be blank")
                    }
                    val content = UiElements.labeledContent
                    // Shifting by 9 and masking with 0x1c00 moves flag bits 1 to 3 into bits 10 to
                    // 12. Flags 4 become 2048.
                    content.invoke(ModifierRoot.root, label, true, slot, trailing, onClick, context, (flags shl 9) and 0x1c00)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Three dialog buttons in a row. The first two run the primary and secondary
            // callbacks, and the third confirms. The confirm button's label and its fourth
            // argument follow the busy state.
            6 -> {
                val onFirst = primary as () -> Unit
                val onSecond = secondary as () -> Unit
                val onConfirm = tertiary as Function0<*>
                val busyState = quaternary as ValueState<*>
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    SettingsRows.dialogButton(StringResources.string(2131820654, context), onFirst, false, false, context, 0, 12)
                    SettingsRows.dialogButton(StringResources.string(2131820655, context), onSecond, false, false, context, 0, 12)
                    val groupKey: Int
                    val labelRes: Int
                    // While busy, the confirm button uses the other label resource under its own
                    // group key, and it receives false as its fourth argument.
                    if (busyState.value as Boolean) {
                        groupKey = 1125305701
                        labelRes = 2131820664
                    } else {
                        groupKey = 1125307107
                        labelRes = 2131820663
                    }
                    val label = ComposeHelpers.groupString(composer, groupKey, labelRes, context, false)
                    // The confirm wrapper is rebuilt when onConfirm changes and otherwise reused
                    // from the remembered value.
                    val changed = composer.changed(onConfirm)
                    var confirm = composer.rememberedValue()
                    if (changed || confirm === empty) {
                        confirm = ConfirmLambda(7, onConfirm)
                        composer.updateRememberedValue(confirm)
                    }
                    SettingsRows.dialogButton(label, confirm as () -> Unit, true, !(busyState.value as Boolean), context, 384, 0)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Three device-settings rows: a mode row showing the current mode's label, and two
            // toggle rows. Each row runs a SettingsActionLambda variant over the settings, the
            // coroutine scope and the store.
            7 -> {
                val settings = primary as DeviceSettings?
                val focusTarget = secondary as FocusTarget?
                val scope = tertiary as CoroutineScope
                val store = quaternary as SettingsStore
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val modeTitle = StringResources.string(2131822040, context)
                    val modeSubtitle = StringResources.string(2131822041, context)
                    val mode = settings?.mode
                    // A null settings object or a null mode gives -1. Otherwise the index is the
                    // entry for the mode's ordinal in ModeWhenMappings.modeOrdinals.
                    val modeIndex = if (mode == null) -1 else ModeWhenMappings.modeOrdinals[mode.ordinal]
                    val modeLabel: String
                    if (modeIndex != -1) {
                        val groupKey: Int
                        val labelRes: Int
                        // Indexes 1, 2 and 3 each pick their own label resource and group key.
                        if (modeIndex != 1) {
                            if (modeIndex != 2) {
                                if (modeIndex != 3) {
                                    // Any other index throws the error that unexpectedBranch
                                    // returns, so each mode must map to 1, 2 or 3 in the table.
                                    throw ComposeErrors.unexpectedBranch(composer, 1702655548, false)
                                }
                                groupKey = 1702665713
                                labelRes = 2131823470
                            } else {
                                groupKey = 1702661970
                                labelRes = 2131823469
                            }
                        } else {
                            groupKey = 1702658386
                            labelRes = 2131823468
                        }
                        modeLabel = ComposeHelpers.groupString(composer, groupKey, labelRes, context, false)
                    } else {
                        // With no mode, an empty group stands in for the label group, and the row
                        // shows an empty string.
                        composer.startReplaceGroup(1243117250)
                        composer.endGroup(false)
                        modeLabel = ""
                    }
                    // Every row here is enabled only while settings is non-null. A null focus
                    // target leaves the mode row with the bare root modifier.
                    val enabled = settings != null
                    val rowModifier = if (focusTarget != null) UiElements.withFocusRequester(root, focusTarget) else root
                    // All three actions use the same keys: the settings value, the scope instance
                    // and the store instance. The variant numbers 1, 2 and 3 choose which setting
                    // each one changes.
                    val modeChanged = composer.changed(settings) or composer.changedInstance(scope) or composer.changedInstance(store)
                    var openMode = composer.rememberedValue()
                    if (modeChanged || openMode === empty) {
                        openMode = SettingsActionLambda(settings, scope, store, 1)
                        composer.updateRememberedValue(openMode)
                    }
                    SettingsRows.navigationRow(
                        modeTitle, modeSubtitle, modeLabel, openMode as () -> Unit, rowModifier, null, enabled, null,
                        null, 0L, null, null, 0.0f, 0L, context, 0, 0, 16288,
                    )
                    val firstTitle = StringResources.string(2131822033, context)
                    val firstSubtitle = StringResources.string(2131822034, context)
                    // A toggle is checked only when settings exist and its own flag is true, so
                    // every toggle shows off while settings are null.
                    val firstChecked = settings != null && settings.firstOptionEnabled
                    val firstChanged = composer.changed(settings) or composer.changedInstance(scope) or composer.changedInstance(store)
                    var toggleFirst = composer.rememberedValue()
                    if (firstChanged || toggleFirst === empty) {
                        toggleFirst = SettingsActionLambda(settings, scope, store, 2)
                        composer.updateRememberedValue(toggleFirst)
                    }
                    SettingsRows.toggleRow(
                        firstTitle, firstSubtitle, firstChecked, toggleFirst as () -> Unit, null, null, settings != null,
                        null, 0L, false, context, 0, 944,
                    )
                    val secondTitle = StringResources.string(2131820958, context)
                    val secondSubtitle = StringResources.string(2131820959, context)
                    val secondChecked = settings != null && settings.secondOptionEnabled
                    val secondChanged = composer.changed(settings) or composer.changedInstance(scope) or composer.changedInstance(store)
                    var toggleSecond = composer.rememberedValue()
                    if (secondChanged || toggleSecond === empty) {
                        toggleSecond = SettingsActionLambda(settings, scope, store, 3)
                        composer.updateRememberedValue(toggleSecond)
                    }
                    SettingsRows.toggleRow(
                        secondTitle, secondSubtitle, secondChecked, toggleSecond as () -> Unit, null, null,
                        settings != null, null, 0L, false, context, 0, 944,
                    )
                    // Ends with an empty replace group under a fixed key.
                    composer.startReplaceGroup(1246260838)
                    composer.endGroup(false)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // A clickable rounded surface with a clear container color and scale 1.0. Its content
            // is an IconLabelLambda over the icon, the title and the subtitle, remembered under a
            // fixed key.
            8 -> {
                val onClick = secondary as () -> Unit
                val icon = primary as IconAsset
                val title = tertiary as String
                val subtitle = quaternary as String
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val colors = SurfaceStyles.colors(ColorConstants.clear, 0L, context, 6, 62)
                    ModifierMaterializer.clickableSurface(
                        onClick, null, null, SurfaceStyles.shape(RoundedShapes.rounded(CornerRadii.DEFAULT.medium), 6),
                        colors, SurfaceStyles.scale(1.0f, 5), null, null, null,
                        ComposableLambdas.rememberLambda(-1837184259, IconLabelLambda(icon, title, subtitle, 15), context),
                        context, 805306368, 454,
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // These kinds delegate to the private methods above and pass on the three arguments
            // unchanged.
            9 -> renderTabRow(p1, p2, p3)
            10 -> renderContentItem(p1, p2, p3)
            11 -> renderSettingsCardContent(p1, p2, p3)
            // Kind 12 builds an MdbListConnectedContent from the four slots, a painter, an account
            // state and two callbacks, and forwards the arguments to it.
            12 -> MdbListConnectedContent(
                primary as AsyncImagePainter, secondary as TrackingAccountState, tertiary as () -> Unit, quaternary as () -> Unit,
            ).invoke(p1, p2, p3)
            13 -> renderStatusItem(p1, p2, p3)
            14 -> renderCardContent(p1, p2, p3)
            15 -> renderLogoDialog(p1, p2, p3)
            16 -> renderVisibilityContent(p1, p2, p3)
            17 -> renderSectionCard(p1, p2, p3)
            18 -> renderAnimatedPanel(p1, p2, p3)
            19 -> renderAnimatedSection(p1, p2, p3)
            20 -> renderProfileDialog(p1, p2, p3)
            21 -> renderOptionalItem(p1, p2, p3)
            22 -> renderDepthCard(p1, p2, p3)
            // Kind 23 is the only branch that reads its three arguments as strings, because it
            // acts as an open-item callback and not as content.
            23 -> resolveBackdrop(
                id = p1 as String,
                type = p2 as String,
                addonBaseUrl = p3 as String,
            )
            24 -> renderSettingsSection(p1, p2, p3)
            25 -> renderAccountRows(p1, p2, p3)
            else -> {
                // Same box, lazy column and scrollbar layout as renderSettingsCardContent, but
                // with a SectionManager in tertiary and list content variant 27. Every kind above
                // 25 lands here.
                val itemsState = primary as ValueState<*>
                val manager = tertiary as SectionManager
                val focusTarget = quaternary as FocusTarget
                val selectionState = secondary as MutableValueState<*>
                val context = p2 as ComposeContext
                val flags = p3 as Int
                val composer = context as ComposeContextImpl
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val listState = ListStates.rememberListState(0, 0, context, 0, 3)
                    val boxModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
                    val boxPolicy = BoxPolicies.boxPolicy(Alignments.topStart, false)
                    val keyHash = composer.compoundKeyHash.hashCode()
                    val localMap = composer.currentLocalMap()
                    val nodeModifier = ModifierMaterializer.materialize(context, boxModifier)
                    val factory = NodeSetters.nodeFactory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    LayoutOps.applyProperty(context, boxPolicy, NodeSetters.setMeasurePolicy)
                    LayoutOps.applyProperty(context, localMap, NodeSetters.setLocalMap)
                    LayoutOps.applyProperty(context, keyHash, NodeSetters.setCompositeKeyHash)
                    LayoutOps.applyCompositeKeyHash(context, NodeSetters.updateCompositeKeyHash)
                    LayoutOps.applyProperty(context, nodeModifier, NodeSetters.setModifier)
                    val listModifier = androidx.compose.foundation.layout.b.d(root, 1.0f)
                    val padding = PaddingOps.paddingValues(0.0f, 0.0f, 0.0f, Spacing.DEFAULT.small, 7)
                    val spacing = Arrangements.spacedBy(10f)
                    // The list content is rebuilt when the items state, the manager instance or
                    // the focus target changes. The selection state comes from the lambda built at
                    // that time.
                    val changed = composer.changed(itemsState) or composer.changedInstance(manager) or composer.changed(focusTarget)
                    var content = composer.rememberedValue()
                    if (changed || content === empty) {
                        content = ListContentLambda(manager, itemsState, focusTarget, selectionState, 27)
                        composer.updateRememberedValue(content)
                    }
                    LazyLists.lazyColumn(
                        listModifier, listState, padding, spacing, null, null, false, null, content as (Any?) -> Unit,
                        context, 24582, 488,
                    )
                    Scrollbars.verticalScrollbar(listState, null, context, 6)
                    composer.endGroup(true)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
