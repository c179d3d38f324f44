/*
 * Composes one MetaPreview of a lazily built row in one of two forms chosen by variant, which the
 * two public constructors fix at 0 or 1. Both forms take the preview by index and pick a focus
 * handle: selected, first or cached. Both keep click, secondary and select lambdas in remembered
 * slots and emit MetaPreviewCard. Variant 0 wraps the card in a column node with an optional
 * release-info label and asks primaryCallback whether the preview is watched. Variant 1 looks the
 * id up in one of two watched sets chosen by device type.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/**
 * The fields are shared by both variants; the three auxiliary fields are untyped so each
 * constructor can store values of its own types there, and they are cast back where read.
 */
class MetaPreviewItemContent private constructor(
    @JvmField val variant: Int,
    @JvmField val previews: List<*>,
    @JvmField val selectedId: String?,
    @JvmField val selectedFocus: FocusHandle,
    @JvmField val firstFocus: FocusHandle,
    @JvmField val focusCache: MutableMap<Any?, Any?>,
    @JvmField val primaryCallback: Function1<Any?, Any?>,
    @JvmField val secondaryCallback: Function1<Any?, Any?>,
    @JvmField val cardLayout: CardDimensions,
    @JvmField val auxiliaryFirst: Any?,
    @JvmField val auxiliarySecond: Any?,
    @JvmField val auxiliaryThird: Any?,
    @JvmField val tertiaryCallback: Function1<Any?, Any?>,
    @JvmField val position: Int,
    @JvmField val onSelected: Function0<Any?>,
    @JvmField val itemState: ItemStateHolder
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * Builds variant 1. layoutConfig, tvWatched and mobileWatched fill the auxiliary fields;
     * primaryCallback becomes the click action, secondaryCallback the secondary action and
     * tertiaryCallback the index-based select action.
     */
    constructor(
        previews: List<*>,
        selectedId: String?,
        selectedFocus: FocusHandle,
        firstFocus: FocusHandle,
        focusCache: MutableMap<Any?, Any?>,
        layoutConfig: LayoutConfig,
        tvWatched: Set<*>,
        mobileWatched: Set<*>,
        primaryCallback: Function1<Any?, Any?>,
        cardLayout: CardDimensions,
        secondaryCallback: Function1<Any?, Any?>,
        tertiaryCallback: Function1<Any?, Any?>,
        position: Int,
        itemState: ItemStateHolder,
        onSelected: Function0<Any?>
    ) : this(
        1, previews, selectedId, selectedFocus, firstFocus, focusCache, primaryCallback, secondaryCallback,
        cardLayout, layoutConfig, tvWatched, mobileWatched, tertiaryCallback, position, onSelected, itemState
    )

    /**
     * Builds variant 0. The two extra focus handles and selectCallback fill the auxiliary fields;
     * primaryCallback reports the watched flag, secondaryCallback handles clicks, tertiaryCallback
     * is the secondary action and selectCallback the select action.
     */
    constructor(
        previews: List<*>,
        selectedId: String?,
        selectedFocus: FocusHandle,
        firstFocus: FocusHandle,
        focusCache: MutableMap<Any?, Any?>,
        primaryCallback: Function1<Any?, Any?>,
        secondaryCallback: Function1<Any?, Any?>,
        cardLayout: CardDimensions,
        firstExtraFocus: FocusHandle,
        secondExtraFocus: FocusHandle,
        tertiaryCallback: Function1<Any?, Any?>,
        selectCallback: Function1<Any?, Any?>,
        position: Int,
        onSelected: Function0<Any?>,
        itemState: ItemStateHolder
    ) : this(
        0, previews, selectedId, selectedFocus, firstFocus, focusCache, primaryCallback, secondaryCallback,
        cardLayout, firstExtraFocus, secondExtraFocus, selectCallback, tertiaryCallback, position, onSelected, itemState
    )

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        // Both branches share the dirty-mask prologue; only the rendering that follows differs.
        when (variant) {
            0 -> {
                val scope = scopeArg as ItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                // Scope and index bits fold into dirty as 4 or 2 for a changed or unchanged scope
                // and 32 or 16 for the index; a masked value of 146 makes hasChanges false.
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
                }
                val hasChanges = (dirty and 0x93) != 146
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(dirty and 1, hasChanges)) {
                    val preview = previews[index] as MetaPreview
                    composerImpl.startReplaceGroup(1127104070)
                    val isSelected = preview.id == selectedId
                    // Here isFirst depends only on index being 0.
                    val isFirst = index == 0
                    val empty = ComposerDefaults.EMPTY
                    val focus: FocusHandle
                    if (isSelected) {
                        composerImpl.startReplaceGroup(1421835076)
                        composerImpl.endGroup(false)
                        focus = selectedFocus
                    } else if (isFirst) {
                        composerImpl.startReplaceGroup(1421836902)
                        composerImpl.endGroup(false)
                        focus = firstFocus
                    } else {
                        // Items that are neither selected nor first remember a handle keyed by
                        // preview.id. When the id changes or the slot is empty, an entry already
                        // in focusCache under that id is reused; otherwise FocusCaches.createFor
                        // builds one from the id and the cache.
                        composerImpl.startReplaceGroup(1127324355)
                        val idChanged = composerImpl.changed(preview.id)
                        var cached = composerImpl.rememberedValue()
                        if (idChanged || cached === empty) {
                            val id = preview.id
                            val existing = focusCache[id]
                            cached = (existing ?: FocusCaches.createFor(id, focusCache)) as FocusHandle
                            composerImpl.updateRememberedValue(cached)
                        }
                        focus = cached as FocusHandle
                        composerImpl.endGroup(false)
                    }
                    // Column node that holds the card and the optional release line
                    val columnPolicy = ColumnPolicies.create(Arrangements.top, Alignments.start, composer, 0)
                    val keyHash = composerImpl.compoundKeyHash.hashCode()
                    val localValues = composerImpl.currentLocalMap()
                    val baseModifier = EmptyModifier.INSTANCE
                    val modifier = ModifierMaterializer.materialize(composer, baseModifier)
                    val factory = NodeSetters.nodeFactory
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(factory)
                    } else {
                        composerImpl.useNode()
                    }
                    NodeUpdater.update(composer, columnPolicy, NodeSetters.setMeasurePolicy)
                    NodeUpdater.update(composer, localValues, NodeSetters.setLocals)
                    NodeUpdater.update(composer, keyHash, NodeSetters.setKeyHash)
                    NodeUpdater.applyCheck(composer, NodeSetters.keyHashCheck)
                    NodeUpdater.update(composer, modifier, NodeSetters.setModifier)
                    // primaryCallback must return a Boolean for the preview, or the cast fails.
                    val watched = primaryCallback.invoke(preview) as Boolean
                    val clickCallback = secondaryCallback
                    // The click and secondary actions bind their callback to the preview and are
                    // rebuilt only when that callback or the preview changes.
                    val clickChanged = composerImpl.changed(clickCallback) or composerImpl.changed(preview)
                    var clickAction = composerImpl.rememberedValue()
                    if (clickChanged || clickAction === empty) {
                        clickAction = BoundAction(clickCallback, preview, 4)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    val onClick = clickAction as Function0<*>
                    // In this variant these auxiliary fields hold the extra focus handles handed
                    // to the card.
                    val firstExtraFocus = auxiliaryFirst as FocusHandle
                    val secondExtraFocus = auxiliarySecond as FocusHandle
                    val otherCallback = tertiaryCallback
                    val otherChanged = composerImpl.changed(otherCallback) or composerImpl.changed(preview)
                    var otherAction = composerImpl.rememberedValue()
                    if (otherChanged || otherAction === empty) {
                        otherAction = BoundAction(otherCallback, preview, 5)
                        composerImpl.updateRememberedValue(otherAction)
                    }
                    val onOther = otherAction as Function0<*>
                    // The select action is rebuilt when its callback, the preview, the selection,
                    // the position, the item state or onSelected changes, so it never captures
                    // stale values.
                    val selectChanged = composerImpl.changed(auxiliaryThird as Function1<*, *>) or
                        composerImpl.changed(preview) or composerImpl.changedBoolean(isSelected) or
                        composerImpl.changedInt(position) or composerImpl.changed(itemState) or
                        composerImpl.changed(onSelected)
                    var selectAction = composerImpl.rememberedValue()
                    if (selectChanged || selectAction === empty) {
                        val selectCallback = auxiliaryThird as Function1<*, *>
                        val action = SelectAction(selectCallback, preview, isSelected, position, onSelected, itemState, 1)
                        composerImpl.updateRememberedValue(action)
                        selectAction = action
                    }
                    val onSelect = selectAction as Function0<*>
                    MetaPreviewCardKt.MetaPreviewCard(
                        preview, onClick, null, cardLayout, true, true, watched, focus, firstExtraFocus,
                        secondExtraFocus, null, onOther, onSelect, composer, 1597440, 0, 2084
                    )
                    // The label is composed only for non-null, non-blank releaseInfo; the empty
                    // group in the else branch gives that case its own group key.
                    val releaseInfo = preview.releaseInfo
                    if (releaseInfo != null && !releaseInfo.isBlank()) {
                        composerImpl.startReplaceGroup(-1166335333)
                        val stylesKey = TextStyleLocals.styles
                        val themedComposer = composer as UiComposerImpl
                        // The caption style and secondary color come from composition locals, so
                        // the label follows whatever theme is provided.
                        val style = (themedComposer.consume(stylesKey) as TextStyles).caption
                        val color = (themedComposer.consume(PaletteLocals.palette) as Palette).secondaryColor
                        val sized = androidx.compose.foundation.layout.b.o(baseModifier, cardLayout.extent)
                        val spacing = Spacing.defaults.medium
                        // The label is padded by the medium spacing on the first three edges and 0
                        // on the last.
                        Labels.label(
                            releaseInfo, Paddings.padding(sized, spacing, spacing, spacing, 0.0f, 8), color, 0L,
                            null, null, 0L, null, 0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55288
                        )
                        composerImpl.endGroup(false)
                    } else {
                        composerImpl.startReplaceGroup(-1165777271)
                        composerImpl.endGroup(false)
                    }
                    // endGroup(true) closes the column node, then endGroup(false) closes the group
                    // opened for this preview.
                    composerImpl.endGroup(true)
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val scope = scopeArg as ItemScope
                val index = (indexArg as Number).toInt()
                val composer = composerArg as UiComposer
                val changed = (changedArg as Number).toInt()
                var dirty: Int
                if ((changed and 6) == 0) {
                    dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
                } else {
                    dirty = changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
                }
                val hasChanges = (dirty and 0x93) != 146
                val composerImpl = composer as UiComposerImpl
                if (composerImpl.shouldExecute(dirty and 1, hasChanges)) {
                    val preview = previews[index] as MetaPreview
                    composerImpl.startReplaceGroup(-1014697648)
                    val isSelected = preview.id == selectedId
                    // This variant opens no groups for the focus branches and remembers no handle.
                    // It reads or creates a FocusHandle in focusCache keyed by the index itself,
                    // so a position keeps the same handle whichever preview sits there.
                    val focus: FocusHandle
                    if (isSelected) {
                        focus = selectedFocus
                    } else if (index == 0) {
                        focus = firstFocus
                    } else {
                        val key: Any = index
                        val cache = focusCache
                        var existing = cache[key]
                        if (existing == null) {
                            existing = FocusHandle()
                            cache[key] = existing
                        }
                        focus = existing as FocusHandle
                    }
                    // auxiliaryFirst is the LayoutConfig here. On a TV device the id is looked up
                    // in tvWatched (auxiliarySecond), otherwise in mobileWatched (auxiliaryThird).
                    val watched = if ((auxiliaryFirst as LayoutConfig).deviceType == DeviceType.TV) {
                        (auxiliarySecond as Set<Any?>).contains(preview.id)
                    } else {
                        (auxiliaryThird as Set<Any?>).contains(preview.id)
                    }
                    val clickCallback = primaryCallback
                    val clickChanged = composerImpl.changed(clickCallback) or composerImpl.changed(preview)
                    var clickAction = composerImpl.rememberedValue()
                    val empty = ComposerDefaults.EMPTY
                    if (clickChanged || clickAction === empty) {
                        clickAction = BoundAction(clickCallback, preview, 7)
                        composerImpl.updateRememberedValue(clickAction)
                    }
                    val onClick = clickAction as Function0<*>
                    val otherCallback = secondaryCallback
                    val otherChanged = composerImpl.changed(otherCallback) or composerImpl.changed(preview)
                    var otherAction = composerImpl.rememberedValue()
                    if (otherChanged || otherAction === empty) {
                        otherAction = BoundAction(otherCallback, preview, 8)
                        composerImpl.updateRememberedValue(otherAction)
                    }
                    val onOther = otherAction as Function0<*>
                    // The index is only compared when its dirty bits mark it as possibly changed
                    val selectChanged = composerImpl.changed(tertiaryCallback) or
                        (if ((((dirty and 0x70) xor 0x30) <= 32 || !composerImpl.changedInt(index)) &&
                            (dirty and 0x30) != 32) false else true) or
                        composerImpl.changedBoolean(isSelected) or composerImpl.changedInt(position) or
                        composerImpl.changed(itemState) or composerImpl.changed(onSelected)
                    // Tracing the index term above: index bits of 32 give 0x20 xor 0x30 = 16, then
                    // fail the != 32 test, so it yields true. Bits of 16 give 32 and pass that
                    // test, so it yields false. Neither case calls changedInt. Only when the xor
                    // exceeds 32 (dirty and 0x70 = 0x40 gives 0x70) is changedInt(index)
                    // consulted.
                    var selectAction = composerImpl.rememberedValue()
                    if (selectChanged || selectAction === empty) {
                        // The select action captures the index rather than the preview, together
                        // with the selection flag, position, onSelected and itemState.
                        selectAction = IndexSelectAction(tertiaryCallback, index, isSelected, position, onSelected, itemState)
                        composerImpl.updateRememberedValue(selectAction)
                    }
                    val onSelect = selectAction as Function0<*>
                    // Unlike variant 0, null is passed where the extra focus handles go, and the
                    // card has no surrounding node or release label.
                    MetaPreviewCardKt.MetaPreviewCard(
                        preview, onClick, null, cardLayout, true, false, watched, focus, null, null, null,
                        onOther, onSelect, composer, 24576, 0, 3684
                    )
                    // Only the replace group opened for this preview is closed, since this variant
                    // creates no node.
                    composerImpl.endGroup(false)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
