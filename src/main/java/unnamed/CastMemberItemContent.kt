/*
 * Composes one cast member of a lazily built list from an item scope, index, composer and change
 * mask. It takes the member from nonEmptyCast and picks a focus handle: selectedFocus first, then
 * firstFocus, then a handle shared through focusCache under a text key. It then builds a box node
 * padded by endPadding and emits CastMemberCard inside it. Click and long-press lambdas live in
 * the composer's remembered slots, so the order of the rememberedValue calls must stay the same on
 * every recomposition.
 */
package unnamed

import com.sysalin.tv.domain.model.MetaCastMember

class CastMemberItemContent(
    @JvmField val nonEmptyCast: List<*>,
    @JvmField val selectedTmdbId: Int?,
    @JvmField val leadingItems: List<*>,
    @JvmField val selectedFocus: FocusHandle,
    @JvmField val firstFocus: FocusHandle,
    @JvmField val endPadding: Float,
    @JvmField val focusCache: MutableMap<Any?, Any?>,
    @JvmField val modifier: UiModifier,
    @JvmField val cardWidth: Float,
    @JvmField val cardHeight: Float,
    @JvmField val onCastMemberClick: Function1<Any?, Any?>,
    @JvmField val position: Int,
    @JvmField val onCastMemberSelected: Function0<Any?>,
    @JvmField val onCastMemberLongPress: Function1<Any?, Any?>,
    @JvmField val itemState: ItemStateHolder
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    override fun invoke(scopeArg: Any?, indexArg: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val scope = scopeArg as ItemScope
        val index = (indexArg as Number).toInt()
        val composer = composerArg as UiComposer
        val changed = (changedArg as Number).toInt()
        var dirty: Int
        // When the caller's mask carries no scope bits, the scope is compared here: 4 marks it
        // changed and 2 unchanged. Otherwise the caller's bits are kept.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as UiComposerImpl).changed(scope)) 4 else 2) or changed
        } else {
            dirty = changed
        }
        // The same scheme applies to the index in bits 0x30, where 32 means changed and 16
        // unchanged.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as UiComposerImpl).changedInt(index)) 32 else 16)
        }
        // 0x93 masks bits 1, 2, 16 and 128. The result is 146 (0x92), making hasChanges false,
        // only when the scope and index are both marked unchanged, bit 128 is set and bit 1 is
        // clear.
        val hasChanges = (dirty and 0x93) != 146
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(dirty and 1, hasChanges)) {
            val member = nonEmptyCast[index] as MetaCastMember
            composerImpl.startReplaceGroup(-2057797609)
            // A member counts as selected only when selectedTmdbId is set and matches its tmdbId.
            val isSelected = selectedTmdbId != null && member.tmdbId == selectedTmdbId
            // firstFocus applies only at index 0 with leadingItems empty; with any leading item,
            // index 0 falls through to the cached handle.
            val isFirst = index == 0 && leadingItems.isEmpty()
            val tmdbId: Any? = member.tmdbId
            val identity = if (tmdbId == null) member.name else tmdbId
            val character = member.character
            val characterText = if (character == null) "" else character
            // The key falls back to the member's name when tmdbId is null and uses an empty
            // character part when character is null, so tmdbId 42 with no character gives
            // cast:42:.
            val focusKey = "cast:" + identity + ":" + characterText
            val empty = ComposerDefaults.EMPTY
            val focus: FocusHandle
            if (isSelected) {
                composerImpl.startReplaceGroup(72175394)
                composerImpl.endGroup(false)
                focus = selectedFocus
            } else if (isFirst) {
                composerImpl.startReplaceGroup(72177348)
                composerImpl.endGroup(false)
                focus = firstFocus
            } else {
                composerImpl.startReplaceGroup(-2057416093)
                val keyChanged = composerImpl.changed(focusKey)
                var cached = composerImpl.rememberedValue()
                // The remembered handle is reused until focusKey changes. Before
                // FocusHandles.createFor is called with the key and the cache, an entry already in
                // focusCache under that key is taken.
                if (keyChanged || cached === empty) {
                    val existing = focusCache[focusKey]
                    cached = (existing ?: FocusHandles.createFor(focusKey, focusCache)) as FocusHandle
                    composerImpl.updateRememberedValue(cached)
                }
                focus = cached as FocusHandle
                composerImpl.endGroup(false)
            }
            // Box node wrapping the cast card
            val baseModifier = EmptyModifier.INSTANCE
            // Only endPadding is non-zero among the four padding values.
            val padded = Paddings.padding(baseModifier, 0.0f, 0.0f, endPadding, 0.0f, 11)
            val boxPolicy = BoxPolicies.create(Alignments.topStart, false)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localValues = composerImpl.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, padded)
            val factory = NodeSetters.nodeFactory
            // A node is created from the factory while inserting and reused otherwise; the updates
            // below set its measure policy, locals, key hash and modifier.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.update(composer, boxPolicy, NodeSetters.setMeasurePolicy)
            NodeUpdater.update(composer, localValues, NodeSetters.setLocals)
            NodeUpdater.update(composer, keyHash, NodeSetters.setKeyHash)
            NodeUpdater.applyCheck(composer, NodeSetters.keyHashCheck)
            NodeUpdater.update(composer, materialized, NodeSetters.setModifier)
            val cardModifier = FocusModifiers.focusHandle(baseModifier, focus).then(modifier)
            // The click action is rebuilt when the callback, member, selection flag, position or
            // onCastMemberSelected changes, and is otherwise read back from its remembered slot.
            val clickChanged = composerImpl.changed(onCastMemberClick) or composerImpl.changed(member) or
                composerImpl.changedBoolean(isSelected) or composerImpl.changedInt(position) or
                composerImpl.changed(onCastMemberSelected)
            var clickAction = composerImpl.rememberedValue()
            if (clickChanged || clickAction === empty) {
                val action = CastSelectAction(onCastMemberClick, member, isSelected, position, onCastMemberSelected, itemState)
                composerImpl.updateRememberedValue(action)
                clickAction = action
            }
            val onClick = clickAction as Function0<*>
            val longPressCallback = onCastMemberLongPress
            val longPressChanged = composerImpl.changed(longPressCallback) or composerImpl.changed(member)
            var longPressAction = composerImpl.rememberedValue()
            if (longPressChanged || longPressAction === empty) {
                longPressAction = CastBoundAction(longPressCallback, member, 0)
                composerImpl.updateRememberedValue(longPressAction)
            }
            val onLongPress = longPressAction as Function0<*>
            CastMemberCardKt.CastMemberCard(member, cardModifier, cardWidth, cardHeight, onClick, onLongPress, composer, 3456)
            // The first endGroup closes the box node and the second closes the replace group
            // opened for this member.
            composerImpl.endGroup(true)
            composerImpl.endGroup(false)
        } else {
            // With no work to do, the item group is skipped as a whole.
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
