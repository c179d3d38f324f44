/*
 * Draws one cell of a meta preview row. It picks a focus handle for the preview at the given
 * index, may attach a focus-placement action, then emits a column node holding a poster card and,
 * when present, a release line. Each derived object (item handle, focus action, click, long-press
 * and focus callbacks) is kept in the composer's remembered slots and rebuilt only when its inputs
 * change, so the slots must be read in the same order on every run. Every startReplaceGroup is
 * paired with an endGroup, even in empty branches.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/**
 * Content of one cell in a meta preview row: a poster card followed by an optional
 * release line. [variant] picks the group keys and callback kinds of the two rows
 * that share this body.
 */
class MetaPreviewRowLambda(
    val previews: List<*>,
    val focusedItemId: String?,
    val focusedItemHandle: FocusHandle,
    val firstItemHandle: FocusHandle,
    val modifier: ModifierChain,
    val restoreFocus: Boolean,
    val focusState: Any?,
    val itemHandles: Map<String, Any?>,
    val isWatched: Function1<*, *>,
    val onClick: Function1<*, *>,
    val posterCardStyle: PosterCardStyle,
    val upFocusHandle: FocusHandle,
    val downFocusHandle: FocusHandle,
    val onLongPress: Function1<*, *>,
    val onItemFocus: Function1<*, *>,
    val onFocusIdChange: Function1<*, *>,
    val focusTracker: Any?,
    val onFocusHandled: Function0<*>,
    val variant: Int
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val primary = variant == 0
        val scope = scopeArg as ItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as ComposeContext
        val changed = (changedArg as Number).toInt()
        val composerImpl = composer as ComposeContextImpl
        // Fills in the dirty mask. Bits 6 describe the scope and bits 0x30 the index. When the
        // caller left them at zero, the composer is asked: 4 or 32 marks a change, and 2 or 16
        // marks none. For example, changed = 0 with an unchanged scope and index gives dirty = 2
        // or 16 = 18.
        var dirty = if ((changed and 6) == 0) {
            (if (composerImpl.changed(scope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composerImpl.changedInt(index)) 32 else 16)
        }
        // The second argument is false only when the masked bits equal 146, which includes the
        // unchanged-scope bit 2 and the unchanged-index bit 16; otherwise the body runs.
        if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
            val preview = previews[index] as MetaPreview
            composerImpl.startReplaceGroup(if (primary) -1119614282 else 889743774)
            val isFocusedItem = preview.id == focusedItemId
            val isFirst = index == 0
            val empty = ComposerDefaults.empty
            val handle: FocusHandle
            // The focused item is checked before the first item. With focusedItemId "a" and
            // preview "a" at index 0, focusedItemHandle is used. Each of the first two branches
            // opens and closes an empty group so that every branch keeps its own group key.
            if (isFocusedItem) {
                composerImpl.startReplaceGroup(if (primary) -1283039634 else 1137083014)
                composerImpl.endGroup(false)
                handle = focusedItemHandle
            } else if (isFirst) {
                composerImpl.startReplaceGroup(if (primary) -1283037808 else 1137084840)
                composerImpl.endGroup(false)
                handle = firstItemHandle
            } else {
                composerImpl.startReplaceGroup(if (primary) -1119413031 else 889945025)
                val idChanged = composerImpl.changed(preview.id)
                // Reuses the handle remembered in this slot. It is looked up again from
                // itemHandles, or created through FocusHandles.createFor, when the preview id
                // changes or when the slot still holds the empty sentinel.
                var cachedHandle = composerImpl.rememberedValue()
                if (idChanged || cachedHandle === empty) {
                    val id = preview.id
                    cachedHandle = (itemHandles[id] ?: FocusHandles.createFor(id, itemHandles)) as FocusHandle
                    composerImpl.updateRememberedValue(cachedHandle)
                }
                handle = cachedHandle as FocusHandle
                composerImpl.endGroup(false)
            }

            val baseModifier = EmptyModifier.instance
            val itemModifier: ModifierChain
            // Only the focused item gets focus placement, and only when restoreFocus is set; every
            // other cell gets the plain empty modifier.
            if (isFocusedItem && restoreFocus) {
                composerImpl.startReplaceGroup(if (primary) -1119157126 else 890200930)
                val state = focusState
                val stateChanged = composerImpl.changed(state)
                // The scope counts as changed when its dirty bits read 4, or, in the other cases
                // this test covers, when the composer reports a change. A change to the scope,
                // focusState or handle rebuilds the action.
                val invalid = ((((dirty and 0xe) xor 6) > 4 && composerImpl.changed(scope)) || (dirty and 6) == 4) or
                    stateChanged or composerImpl.changed(handle)
                var focusAction = composerImpl.rememberedValue()
                if (invalid || focusAction === empty) {
                    focusAction = FocusPlacementAction(scope, state, handle, if (primary) 1 else 5)
                    composerImpl.updateRememberedValue(focusAction)
                }
                itemModifier = FocusModifiers.withFocusAction(baseModifier, focusAction as Function1<*, *>)
                composerImpl.endGroup(false)
            } else {
                composerImpl.startReplaceGroup(if (primary) -1118858007 else 890500049)
                composerImpl.endGroup(false)
                itemModifier = baseModifier
            }

            // Column layout node holding the card and the release line.
            val cellModifier = modifier.then(itemModifier)
            val policy = ColumnLayout.measurePolicy(Arrangements.top, Alignments.start, composer, 0)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localValues = composerImpl.currentLocalValues()
            val materialized = ModifierMaterializer.materialize(composer, cellModifier)
            val factory = NodeOperations.factory
            // Opens a reusable layout node, created from the factory while inserting and reused
            // otherwise. Its measure policy, local values, key hash and materialized modifier are
            // then written in turn.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, policy, NodeOperations.setMeasurePolicy)
            NodeUpdater.set(composer, localValues, NodeOperations.setLocalValues)
            NodeUpdater.set(composer, keyHash, NodeOperations.setKeyHash)
            NodeUpdater.update(composer, NodeOperations.keyHashUpdate)
            NodeUpdater.set(composer, materialized, NodeOperations.setModifier)

            val watched = (isWatched as Function1<Any?, Any?>).invoke(preview) as Boolean
            val click = onClick
            val clickChanged = composerImpl.changed(click) or composerImpl.changed(preview)
            // The click and long-press callbacks are bound to the preview and remembered, and each
            // is rebuilt when its callback or the preview changes. The last constructor argument
            // depends on variant: 2 or 4 for click, 3 or 5 for long press.
            var clickAction = composerImpl.rememberedValue()
            if (clickChanged || clickAction === empty) {
                clickAction = PreviewAction(click, preview, if (primary) 2 else 4)
                composerImpl.updateRememberedValue(clickAction)
            }
            val onCardClick = clickAction as Function0<*>
            val longPress = onLongPress
            val longPressChanged = composerImpl.changed(longPress) or composerImpl.changed(preview)
            var longPressAction = composerImpl.rememberedValue()
            if (longPressChanged || longPressAction === empty) {
                longPressAction = PreviewAction(longPress, preview, if (primary) 3 else 5)
                composerImpl.updateRememberedValue(longPressAction)
            }
            val onCardLongPress = longPressAction as Function0<*>
            // The card's focus callback depends on seven inputs, and a change in any of them,
            // including whether this is the focused item, replaces the remembered action.
            val focusChanged = composerImpl.changed(onItemFocus) or composerImpl.changed(preview) or
                composerImpl.changed(onFocusIdChange) or composerImpl.changedBoolean(isFocusedItem) or
                composerImpl.changed(focusedItemId) or composerImpl.changed(focusTracker) or
                composerImpl.changed(onFocusHandled)
            var cardFocusAction = composerImpl.rememberedValue()
            if (focusChanged || cardFocusAction === empty) {
                val created = PreviewFocusAction(
                    onItemFocus, preview, onFocusIdChange, isFocusedItem, focusedItemId, onFocusHandled, focusTracker,
                    if (primary) 0 else 1
                )
                composerImpl.updateRememberedValue(created)
                cardFocusAction = created
            }
            val onCardFocus = cardFocusAction as Function0<*>
            PosterCards.posterCard(
                preview, onCardClick, null, posterCardStyle, true, true, watched, handle, upFocusHandle,
                downFocusHandle, null, false, onCardLongPress, onCardFocus, composer, 1597440, 0, 6180
            )

            val releaseInfo = preview.releaseInfo
            // The release line is drawn only for a non-blank releaseInfo, at the poster card's
            // width with small-spacing padding. A null or blank value yields an empty group.
            if (!releaseInfo.isNullOrBlank()) {
                composerImpl.startReplaceGroup(if (primary) -1736816591 else 1040595993)
                val style = (composerImpl.consume(TypographyLocals.typography) as TypeScale).labelStyle
                val color = (composerImpl.consume(ColorLocals.colors) as ColorPalette).secondaryText
                val sized = androidx.compose.foundation.layout.b.q(baseModifier, posterCardStyle.width.toFloat())
                val spacing = AppSpacing.small
                Texts.text(
                    releaseInfo, Paddings.padding(sized, spacing, spacing, spacing, 0.0f, 8), color, 0L, null, null,
                    0L, null, 0L, 2, false, 1, 0, null, style, composer, 0, 3120, 55288
                )
                composerImpl.endGroup(false)
            } else {
                composerImpl.startReplaceGroup(if (primary) -1736258529 else 1041154055)
                composerImpl.endGroup(false)
            }
            // Closes the layout node with true, then the replace group opened at the start of the
            // body, in reverse order of opening.
            composerImpl.endGroup(true)
            composerImpl.endGroup(false)
        } else {
            // Nothing relevant changed, so the composer keeps this group's previous output.
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
