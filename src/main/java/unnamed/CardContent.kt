/*
 * Draws one full-width row for a CountedItem: the label text in the given color and, when the
 * count is positive, a spacer and a SelectionToggler showing the count. It runs against
 * UiComposerImpl and skips all work when the composer allows it. Otherwise it opens a reusable
 * layout node, sets the node's measure policy, locals, key hash and modifier, emits the children
 * and closes the node.
 */
package unnamed

class CardContent(
    private val item: CountedItem,
    private val color: Long,
    private val showCount: Boolean
) : (CardScope, UiComposer, Int) -> Unit {
    override fun invoke(scope: CardScope, composer: UiComposer, i: Int) {
        // Bits 0 and 4 of i are read together: i = 16 means no change and permits a skip, while 0,
        // 1 or 17 count as changed.
        val changed = (i and 0x11) != 16
        val forced = i and 1
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(forced, changed)) {
            val base = BaseModifier.instance
            val rowModifier = Modifiers.withPadding(
                androidx.compose.foundation.layout.b.f(base, 1.0f), 10, Spacing.instance.vertical
            )
            val measurePolicy = RowPolicies.measurePolicy(Arrangements.rowArrangement, Alignments.rowAlignment, composer, 54)
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentLocalMap()
            val materializedModifier = ModifierMaterializer.materialize(composer, rowModifier)
            val factory = NodeOps.create
            // A new node is created only while inserting; on recomposition the existing node is
            // reused, and end(true) below closes it.
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, NodeOps.setMeasurePolicy)
            NodeUpdater.set(composer, localMap, NodeOps.setLocals)
            NodeUpdater.set(composer, keyHash, NodeOps.setKeyHash)
            NodeUpdater.update(composer, NodeOps.onUpdate)
            NodeUpdater.set(composer, materializedModifier, NodeOps.setModifier)
            val item = this.item
            val label = item.label
            val count = item.count
            val style = (composerImpl.consume(TypographyLocals.local) as ThemeTypography).labelStyle
            // weight must be positive
            if (!(1.0f > 0.0)) {
                LayoutPreconditions.fail("invalid weight; must be greater than zero")
            }
            FontCalculator.render(
                label, WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), false), color, 0L, null, null, 0L, null, 0L, 2,
                false, 1, 0, null, style, composer, 0, 3120, 55288
            )
            if (count > 0) {
                // Each branch opens a replace group with its own key, so the group structure
                // differs by branch and stays balanced whether or not the toggler is drawn.
                composerImpl.startReplaceGroup(-1749157041)
                Spacers.spacer(composer, androidx.compose.foundation.layout.b.q(base, 6))
                SelectionToggler.draw(count, 0, composer, showCount)
                composerImpl.end(false)
            } else {
                composerImpl.startReplaceGroup(-1748987905)
                composerImpl.end(false)
            }
            composerImpl.end(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
