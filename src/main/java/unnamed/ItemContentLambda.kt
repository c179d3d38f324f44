/*
 * Two constructors fill one set of loosely typed fields, and mode then tells invoke which casts to
 * apply. For companies, primaryStyle, secondaryStyle and auxiliary hold an ActiveChipStyle, an
 * InactiveChipStyle and a LaunchScope; for trailers they hold a row Modifier, CardDimensions and a
 * trailer FocusRequester. On each call invoke builds a dirty mask from the changed flags and lets
 * the composer skip the item. Otherwise it picks the item's FocusRequester, builds its modifier,
 * emits one layout node and fills it with the chip or the card. Lambdas and focus handlers are
 * cached in the composer's remembered values and are rebuilt only when one of their inputs reports
 * a change.
 */
package unnamed

import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaCompany
import com.sysalin.tv.domain.model.MetaPreview

import kotlin.Unit
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.functions.Function4

/**
 * Item content of a lazy row. Mode 0 draws a company chip, mode 1 a trailer card with its
 * release info below it.
 */
class ItemContentLambda : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    /**
     * Any value other than 0 runs the trailer branch; the constructors only ever set 0 or 1.
     */
    val mode: Int
    val items: List<*>
    val selectedCount: Int
    /**
     * This holds an Int? tmdb id for companies and a String? preview id for trailers. invoke casts
     * it to the type its mode expects, so a value of the other type throws ClassCastException at
     * that cast.
     */
    val selectedKey: Any?
    val selectedFocusRequester: FocusRequester
    val firstFocusRequester: FocusRequester
    val isFocusEnabled: Boolean
    val primaryStyle: Any?
    val secondaryStyle: Any?
    val focusState: SharedState
    /**
     * The caller shares this map, and the company branch adds entries to it during composition
     * when an id has no requester yet.
     */
    val focusRequesters: MutableMap<Any?, FocusRequester>
    val neighborFocusRequester: FocusRequester
    val onClick: Function1<Any?, Unit>
    val onSelect: Function1<Any?, Unit>
    val scrollState: SharedState
    val onExit: Function0<Unit>
    val onFocused: Function1<Any?, Unit>
    val auxiliary: Any?

    constructor(
        items: List<MetaCompany>,
        selectedCount: Int,
        selectedTmdbId: Int?,
        selectedFocusRequester: FocusRequester,
        firstFocusRequester: FocusRequester,
        isFocusEnabled: Boolean,
        activeStyle: ActiveChipStyle,
        inactiveStyle: InactiveChipStyle,
        focusState: SharedState,
        focusRequesters: MutableMap<Any?, FocusRequester>,
        neighborFocusRequester: FocusRequester,
        onClick: Function1<Any?, Unit>,
        onSelect: Function1<Any?, Unit>,
        scrollState: SharedState,
        onExit: Function0<Unit>,
        onFocused: Function1<Any?, Unit>,
        launchScope: LaunchScope
    ) {
        mode = 0
        this.items = items
        this.selectedCount = selectedCount
        this.selectedKey = selectedTmdbId
        this.selectedFocusRequester = selectedFocusRequester
        this.firstFocusRequester = firstFocusRequester
        this.isFocusEnabled = isFocusEnabled
        this.primaryStyle = activeStyle
        this.secondaryStyle = inactiveStyle
        this.focusState = focusState
        this.focusRequesters = focusRequesters
        this.neighborFocusRequester = neighborFocusRequester
        this.onClick = onClick
        this.onSelect = onSelect
        this.scrollState = scrollState
        this.onExit = onExit
        this.onFocused = onFocused
        // Only the company branch reads this value, when it builds CompanyClickAction.
        this.auxiliary = launchScope
    }

    constructor(
        items: List<TrailerItem>,
        selectedId: String?,
        selectedCount: Int,
        selectedFocusRequester: FocusRequester,
        firstFocusRequester: FocusRequester,
        rowModifier: Modifier,
        isFocusEnabled: Boolean,
        focusState: SharedState,
        focusRequesters: MutableMap<Any?, FocusRequester>,
        onClick: Function1<Any?, Unit>,
        cardDimensions: CardDimensions,
        neighborFocusRequester: FocusRequester,
        trailerFocusRequester: FocusRequester,
        onSelect: Function1<Any?, Unit>,
        onFocused: Function1<Any?, Unit>,
        scrollState: SharedState,
        onExit: Function0<Unit>
    ) {
        mode = 1
        this.items = items
        this.selectedKey = selectedId
        this.selectedCount = selectedCount
        this.selectedFocusRequester = selectedFocusRequester
        this.firstFocusRequester = firstFocusRequester
        this.primaryStyle = rowModifier
        this.isFocusEnabled = isFocusEnabled
        this.focusState = focusState
        this.focusRequesters = focusRequesters
        this.onClick = onClick
        this.secondaryStyle = cardDimensions
        this.neighborFocusRequester = neighborFocusRequester
        this.auxiliary = trailerFocusRequester
        this.onSelect = onSelect
        this.onFocused = onFocused
        this.scrollState = scrollState
        this.onExit = onExit
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(
        itemScope: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        when (mode) {
            0 -> {
                val impl = composer as DefaultComposer
                // Work out which parameters changed so the content can be skipped.
                var dirty = changed
                // Flags the caller already set in changed are kept. Only when both bits of 6 are
                // clear does the composer compare itemScope, adding 4 if it changed and 2 if not;
                // for example, changed = 0 with an unchanged scope gives dirty = 2.
                if ((changed and 6) == 0) {
                    dirty = (if (impl.changed(itemScope)) 4 else 2) or changed
                }
                // Index is handled the same way in the 0x30 bits: 32 if the composer reports that
                // index changed, 16 if not.
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                // 0x93 keeps bits 1, 2, 16 and 128, and the result is 146 only when 2, 16 and 128
                // are set and bit 1 is clear. Bit 128 is never added here, so it can only come
                // from changed: dirty 18 gives true and dirty 146 gives false.
                val parametersChanged = (dirty and 0x93) != 146
                // When shouldExecute returns false, the whole item goes through skipToGroupEnd and
                // nothing below runs.
                if (impl.shouldExecute(dirty and 1, parametersChanged)) {
                    val company = items[index] as MetaCompany
                    // This group stays open until the final end(false). Every startReplaceGroup
                    // below is closed in the same branch, even when the branch is empty, so each
                    // focus and style branch keeps its own group key.
                    impl.startReplaceGroup(507961585)
                    val tmdbId = company.tmdbId
                    // Selection needs a positive selectedCount and a non-null id equal to
                    // selectedKey. With selectedCount 0 no chip is selected, not even one whose id
                    // matches.
                    val isSelected = if (selectedCount > 0 && tmdbId != null) {
                        val selected = selectedKey as Int?
                        selected != null && tmdbId == selected
                    } else {
                        false
                    }
                    val isFirst = index == 0
                    // rememberedValue returns this marker for a slot that holds nothing yet, and
                    // every cache check below compares against it with ===.
                    val empty = ComposerDefaults.empty
                    val focusRequester: FocusRequester?
                    if (isSelected) {
                        impl.startReplaceGroup(570582449)
                        impl.end(false)
                        focusRequester = selectedFocusRequester
                    } else if (isFirst) {
                        impl.startReplaceGroup(570584275)
                        impl.end(false)
                        focusRequester = firstFocusRequester
                    } else if (tmdbId != null) {
                        impl.startReplaceGroup(508311078)
                        val idChanged = impl.changed(tmdbId)
                        var remembered = impl.rememberedValue()
                        // This is rebuilt only when the id changed or the slot is still empty. The
                        // map lookup lets a chip reuse the requester its id already has, and a
                        // missing one is created and put into the shared map.
                        if (idChanged || remembered === empty) {
                            var requester = focusRequesters[tmdbId]
                            if (requester == null) {
                                requester = FocusRequester()
                                focusRequesters[tmdbId] = requester
                            }
                            remembered = requester
                            impl.updateRememberedValue(remembered)
                        }
                        focusRequester = remembered as FocusRequester
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(508462977)
                        impl.end(false)
                        focusRequester = null
                    }
                    // The style follows isFocusEnabled, not selection: every chip uses
                    // primaryStyle while focus is enabled and secondaryStyle otherwise.
                    val style = styleModifier(
                        if (isFocusEnabled) primaryStyle as ActiveChipStyle else secondaryStyle as InactiveChipStyle
                    )
                    var focusModifier: Modifier = EmptyModifier
                    // Only a selected chip with focus enabled gets a FocusChangeHandler; every
                    // other chip keeps EmptyModifier.
                    if (isSelected && isFocusEnabled) {
                        impl.startReplaceGroup(508841395)
                        val state = focusState
                        // The middle term asks the composer about itemScope only when (dirty and
                        // 0xe) xor 6 is above 4. A masked value of 0 or 8 gives 6 or 14, so the
                        // composer is asked. A masked 4 gives 2 and counts as changed through
                        // (dirty and 6) == 4, and a masked 2 gives 4 and counts as unchanged.
                        val handlerChanged = impl.changed(state) or impl.changed(focusRequester) or
                            (((dirty and 0xe) xor 6) > 4 && impl.changed(itemScope) || (dirty and 6) == 4)
                        var handler = impl.rememberedValue()
                        if (handlerChanged || handler === empty) {
                            handler = FocusChangeHandler(focusRequester, state, itemScope)
                            impl.updateRememberedValue(handler)
                        }
                        focusModifier = onFocusChanged(focusModifier, handler as Function1<Any?, Unit>)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(509175358)
                        impl.end(false)
                    }
                    // The style comes first and the focus modifier is chained after it.
                    val modifier = style.then(focusModifier)
                    val measurePolicy = boxMeasurePolicy(MessageStringFormatter.topStart, false)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = materializeModifier(composer, modifier)
                    val factory = NodeSetters.nodeFactory
                    // A new node is created only while the composer is inserting. Otherwise the
                    // existing node is reused and the setters below update it in a fixed order.
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    updateNode(composer, localMap, NodeSetters.setLocalMap)
                    updateNode(composer, keyHash, NodeSetters.setKeyHash)
                    runNodeHook(composer, NodeSetters.nodeHook)
                    updateNode(composer, materialized, NodeSetters.setModifier)
                    // CompanyClickAction is rebuilt when any of these seven inputs reports a
                    // change. Because the `or` infix does not short-circuit, every changed() call
                    // here runs on every pass.
                    val clickChanged = impl.changed(tmdbId) or impl.changed(onClick) or impl.changed(onSelect) or
                        impl.changed(isFocusEnabled) or impl.changed(isSelected) or impl.changed(scrollState) or
                        impl.changed(onExit)
                    var clickAction = impl.rememberedValue()
                    if (clickChanged || clickAction === empty) {
                        val action = CompanyClickAction(
                            tmdbId,
                            onClick,
                            onSelect,
                            isFocusEnabled,
                            isSelected,
                            onExit,
                            auxiliary as LaunchScope,
                            scrollState
                        )
                        impl.updateRememberedValue(action)
                        clickAction = action
                    }
                    val onChipClick = clickAction as Function0<Unit>
                    val onFocused = this.onFocused
                    // The focus callback is keyed on onFocused and on the company taken from items
                    // at this index.
                    val focusCallbackChanged = impl.changed(onFocused) or impl.changed(company)
                    var focusCallback = impl.rememberedValue()
                    if (focusCallbackChanged || focusCallback === empty) {
                        focusCallback = CallbackInvoker(onFocused, company, 9)
                        impl.updateRememberedValue(focusCallback)
                    }
                    // focusRequester is null here only for a chip that is not selected, is not at
                    // index 0 and has no tmdbId.
                    companyChip(
                        company,
                        focusRequester,
                        neighborFocusRequester,
                        onChipClick,
                        focusCallback as Function0<Unit>,
                        composer,
                        0
                    )
                    // end(true) closes the node opened by startReusableNode, and end(false) closes
                    // the group opened for this company.
                    impl.end(true)
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }
            else -> {
                // The mask arithmetic and the skip test are the same as in the company branch.
                val impl = composer as DefaultComposer
                // Work out which parameters changed so the content can be skipped.
                var dirty = changed
                if ((changed and 6) == 0) {
                    dirty = (if (impl.changed(itemScope)) 4 else 2) or changed
                }
                if ((changed and 0x30) == 0) {
                    dirty = dirty or (if (impl.changed(index)) 32 else 16)
                }
                val parametersChanged = (dirty and 0x93) != 146
                if (impl.shouldExecute(dirty and 1, parametersChanged)) {
                    val item = items[index] as TrailerItem
                    impl.startReplaceGroup(793188247)
                    val preview = item.preview
                    // Unlike the company branch, selection here ignores selectedCount. count only
                    // affects the requester choice below, so a matching trailer with count 0 still
                    // gets the focus handler and passes isSelected to its click action.
                    val isSelected = preview.id == selectedKey as String?
                    val isFirst = index == 0
                    val count = selectedCount
                    val empty = ComposerDefaults.empty
                    val focusRequester: FocusRequester
                    // With count 0, a selected trailer falls through to the first-item or per-id
                    // requester; every path here yields a non-null requester.
                    if (isSelected && count > 0) {
                        impl.startReplaceGroup(-1636977264)
                        impl.end(false)
                        focusRequester = selectedFocusRequester
                    } else if (isFirst) {
                        impl.startReplaceGroup(-1636975438)
                        impl.end(false)
                        focusRequester = firstFocusRequester
                    } else {
                        impl.startReplaceGroup(793424187)
                        val idChanged = impl.changed(preview.id)
                        var remembered = impl.rememberedValue()
                        if (idChanged || remembered === empty) {
                            val id = preview.id
                            val existing = focusRequesters[id]
                            // A missing id is handed to newFocusRequesterFor together with the
                            // map, and the result is remembered for this slot.
                            remembered = (existing ?: newFocusRequesterFor(id, focusRequesters)) as FocusRequester
                            impl.updateRememberedValue(remembered)
                        }
                        focusRequester = remembered as FocusRequester
                        impl.end(false)
                    }
                    val rowModifier = primaryStyle as Modifier
                    val base = EmptyModifier
                    val focusModifier: Modifier
                    if (isSelected && isFocusEnabled) {
                        impl.startReplaceGroup(793737752)
                        val state = focusState
                        // This uses the same itemScope test as the company handler, but the
                        // queries run in a different order: state, then scope, then
                        // focusRequester.
                        val handlerChanged = impl.changed(state) or
                            (((dirty and 0xe) xor 6) > 4 && impl.changed(itemScope) || (dirty and 6) == 4) or
                            impl.changed(focusRequester)
                        var handler = impl.rememberedValue()
                        if (handlerChanged || handler === empty) {
                            handler = FocusChangeHandler(itemScope, state, focusRequester, 6)
                            impl.updateRememberedValue(handler)
                        }
                        focusModifier = onFocusChanged(base, handler as Function1<Any?, Unit>)
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(794036871)
                        impl.end(false)
                        focusModifier = base
                    }
                    val modifier = rowModifier.then(focusModifier)
                    // A column aligned to top and start holds the card and the optional release
                    // text under it.
                    val measurePolicy = columnMeasurePolicy(Arrangements.top, MessageStringFormatter.start, composer, 0)
                    val keyHash = impl.compoundKeyHash.hashCode()
                    val localMap = impl.currentCompositionLocalMap()
                    val materialized = materializeModifier(composer, modifier)
                    val factory = NodeSetters.nodeFactory
                    impl.startReusableNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    updateNode(composer, measurePolicy, NodeSetters.setMeasurePolicy)
                    updateNode(composer, localMap, NodeSetters.setLocalMap)
                    updateNode(composer, keyHash, NodeSetters.setKeyHash)
                    runNodeHook(composer, NodeSetters.nodeHook)
                    updateNode(composer, materialized, NodeSetters.setModifier)
                    val cardPreview = item.preview
                    val onClick = this.onClick
                    // The card's click lambda is keyed only on onClick and item, separate from the
                    // selection action built below.
                    val clickChanged = impl.changed(onClick) or impl.changed(item)
                    var clickCallback = impl.rememberedValue()
                    if (clickChanged || clickCallback === empty) {
                        clickCallback = CallbackInvoker(onClick, item, 26)
                        impl.updateRememberedValue(clickCallback)
                    }
                    val onCardClick = clickCallback as Function0<Unit>
                    val dimensions = secondaryStyle as CardDimensions
                    val trailerFocusRequester = auxiliary as FocusRequester
                    // Every card in this row gets the same CardDepthSurface.TRAILERS surface.
                    val surface = CardDepthSurface.TRAILERS
                    val selectionChanged = impl.changed(onSelect) or impl.changed(item) or impl.changed(onFocused) or
                        impl.changed(isSelected)
                    // Taken together, a change in any of onSelect, item, onFocused, isSelected,
                    // count, scrollState or onExit rebuilds TrailerClickAction.
                    val actionChanged = impl.changed(count) or selectionChanged or impl.changed(scrollState) or
                        impl.changed(onExit)
                    var selectAction = impl.rememberedValue()
                    if (actionChanged || selectAction === empty) {
                        val action = TrailerClickAction(
                            onSelect,
                            item,
                            onFocused,
                            isSelected,
                            selectedCount,
                            onExit,
                            scrollState
                        )
                        impl.updateRememberedValue(action)
                        selectAction = action
                    }
                    trailerCard(
                        cardPreview,
                        onCardClick,
                        null,
                        dimensions,
                        true,
                        true,
                        false,
                        focusRequester,
                        neighborFocusRequester,
                        trailerFocusRequester,
                        surface,
                        false,
                        null,
                        selectAction as Function0<Unit>,
                        composer,
                        1597440,
                        48,
                        12452
                    )
                    val releaseInfo = preview.releaseInfo
                    // Release text is shown only when it is present and not blank; a string of
                    // only whitespace takes the empty group instead.
                    if (releaseInfo != null && !releaseInfo.isBlank()) {
                        impl.startReplaceGroup(-1238071425)
                        val typographyLocal = LocalTypography
                        val consumer = composer as DefaultComposer
                        // The label style and secondary text color are read from the composition
                        // locals current at this point.
                        val textStyle = (consumer.consume(typographyLocal) as Typography).labelStyle
                        val textColor = (consumer.consume(LocalColorScheme) as ColorScheme).secondaryText
                        val sized = androidx.compose.foundation.layout.b.q(base, (secondaryStyle as CardDimensions).width)
                        val gap = appSpacing.contentPadding
                        styledText(
                            releaseInfo,
                            padding(sized, gap, gap, gap, 0f, 8),
                            textColor,
                            0L,
                            null,
                            null,
                            0L,
                            null,
                            0L,
                            2,
                            false,
                            1,
                            0,
                            null,
                            textStyle,
                            composer,
                            0,
                            3120,
                            55288
                        )
                        impl.end(false)
                    } else {
                        impl.startReplaceGroup(-1237509519)
                        impl.end(false)
                    }
                    // end(true) closes the column node, and end(false) closes the group opened for
                    // this trailer.
                    impl.end(true)
                    impl.end(false)
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
