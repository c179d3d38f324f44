/*
 * Lays out profile cards, plus an optional add card, in one horizontal row node inside a
 * constraints box. It first compares the width of columnCount cards at normal spacing and at
 * compact spacing against the box's maxWidth. That comparison picks the row spacing and whether
 * the cards use the compact form. It then creates or reuses the layout node and sets its measure
 * policy, locals, key and modifier. Finally it emits one ProfileCard per profile, with click, edit
 * and delete callbacks kept in remembered slots.
 */
package unnamed

import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.UserProfile

class ProfileGridContent(
    val columnCount: Int,
    val profiles: List<UserProfile>,
    val showAddButton: Boolean,
    val itemStates: List<FocusHandle>,
    val onProfileClick: Function1<UserProfile, Unit>,
    val onAddClick: Function0<Unit>,
    val avatarIdMap: Map<String, String>,
    val themeMap: Map<Int?, AppTheme>,
    val onEditClick: Function1<UserProfile, Unit>,
    val onDeleteClick: Function1<UserProfile, Unit>,
) : Function3<ConstraintsBoxScope, UiComposer, Int, Unit> {

    override fun invoke(boxScope: ConstraintsBoxScope, composer: UiComposer, i: Int) {
        val impl = composer as UiComposerImpl
        var changed = i
        if ((changed and 6) == 0) {
            // When the caller passed no change information for boxScope, boxScope is compared
            // here, so a new width constraint still reruns the body.
            changed = changed or if (impl.changed(boxScope)) 4 else 2
        }
        val shouldRun = (changed and 0x13) != 18

        if (impl.shouldExecute(changed and 1, shouldRun)) {
            val h = CardSize.cardWidth
            val f = CardSize.cardSpacing
            val c = columnCount
            // Row width at normal spacing is c cards plus c - 1 gaps. A zero or negative
            // columnCount gives 0, which always fits.
            val f1 = if (c <= 0) 0f else (c - 1) * f + c * h
            val g = CardSize.compactCardSpacing
            val f2 = if (c <= 0) 0f else h * c + (c - 1) * g
            // Cards get the compact layout only when neither spacing fits the available width
            val z1 = DpMath.compare(f1, boxScope.maxWidth()) > 0 && DpMath.compare(f2, boxScope.maxWidth()) > 0

            // Spacing depends only on f1. Example: with cardWidth 100, cardSpacing 20,
            // compactCardSpacing 10 and 4 columns, f1 = 460 and f2 = 430. A maxWidth of 450 gives
            // compact spacing but keeps full cards, while 400 also makes z1 true.
            val measurePolicy = RowPolicies.rowMeasurePolicy(
                Arrangements.spacedBy(if (DpMath.compare(f1, boxScope.maxWidth()) > 0) g else f),
                Alignments.verticalAlignment,
                composer,
                48
            )
            val keyHash = impl.compoundKeyHash.hashCode()
            val localMap = impl.currentLocalMap()
            val modifier = Modifiers.materialize(composer, ModifierRoot.empty)
            val factory = NodeSetters.nodeFactory
            impl.startReusableNode()
            // A new node is created on first composition, and later runs reuse the node already in
            // the tree.
            if (impl.inserting) {
                impl.createNode(factory)
            } else {
                impl.useNode()
            }
            NodeUpdater.update(composer, measurePolicy, NodeSetters.setMeasurePolicy)
            NodeUpdater.update(composer, localMap, NodeSetters.setLocalMap)
            NodeUpdater.update(composer, keyHash, NodeSetters.setKeyHash)
            NodeUpdater.applyAction(composer, NodeSetters.initNode)
            NodeUpdater.update(composer, modifier, NodeSetters.setModifier)

            impl.startReplaceGroup(-1363055074)
            val profileItems = profiles
            // Each profile's avatar is its avatarUrl when that is non-blank, otherwise its
            // avatarId looked up in avatarIdMap, and null when both fail.
            profileItems.forEachIndexed { index, profile ->
                val s = profile.avatarUrl?.takeIf { !it.isBlank() }
                    ?: profile.avatarId?.let { avatarIdMap[it] }

                // itemStates is indexed in step with profiles, so it needs one entry per profile,
                // plus one more when the add card is shown.
                val tg = itemStates[index]
                val theme = themeMap[profile.id]

                // Each of the three callbacks is rebuilt only when its handler or this profile
                // changes. The three remembered reads must keep this order for every profile.
                val clickChanged = impl.changed(onProfileClick) or impl.changed(profile)
                var onClick = impl.rememberedValue()
                if (clickChanged || onClick === ComposerSlots.empty) {
                    onClick = ProfileCallback(onProfileClick, profile, 0)
                    impl.updateRememberedValue(onClick)
                }

                val editChanged = impl.changed(onEditClick) or impl.changed(profile)
                var onEdit = impl.rememberedValue()
                if (editChanged || onEdit === ComposerSlots.empty) {
                    onEdit = ProfileCallback(onEditClick, profile, 1)
                    impl.updateRememberedValue(onEdit)
                }

                val deleteChanged = impl.changed(onDeleteClick) or impl.changed(profile)
                var onDelete = impl.rememberedValue()
                if (deleteChanged || onDelete === ComposerSlots.empty) {
                    onDelete = ArgumentCallback(onDeleteClick, profile, 8)
                    impl.updateRememberedValue(onDelete)
                }

                ProfileCard(
                    profile,
                    s,
                    tg,
                    z1,
                    theme,
                    onClick as Function0<*>,
                    onEdit as Function0<*>,
                    onDelete as Function0<*>,
                    composer,
                    0
                )
            }
            impl.endGroup(false)

            if (showAddButton) {
                impl.startReplaceGroup(695685829)
                // The add card takes the item state right after the last profile's.
                val tg = itemStates[profileItems.size]
                val clickChanged = impl.changed(onProfileClick)
                var onAdd = impl.rememberedValue()
                if (clickChanged || onAdd === ComposerSlots.empty) {
                    onAdd = SingleCallback(23, onProfileClick)
                    impl.updateRememberedValue(onAdd)
                }
                AddProfileCard(0, composer, tg, onAdd as Function0<*>, onAddClick, z1)
                impl.endGroup(false)
            } else {
                impl.startReplaceGroup(695990466)
                impl.endGroup(false)
            }
            // Passing true closes the node opened by startReusableNode.
            impl.endGroup(true)
        } else {
            impl.skipToGroupEnd()
        }
    }
}
