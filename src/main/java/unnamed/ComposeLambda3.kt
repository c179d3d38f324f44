/*
 * Composable body with two layouts chosen by kind. Kind 0 builds a centered row sized by ItemSize
 * and styled by content. Any other kind builds a weighted box around content. Both follow the same
 * node protocol: check whether to compose or skip, start a node, create or reuse it, update its
 * measure policy, locals, key hash and modifier, run the children, then end the node.
 */
package unnamed

class ComposeLambda3(val content: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    // kind 0 lays out a centered row in the given style; any other kind wraps the content in a weighted box
    override fun invoke(composerValue: Any?, changedValue: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = composerValue as UiComposer
                val intValue = (changedValue as Number).toInt()
                // The low two bits of the changed value decide skipping: only a value of 2 in
                // those bits gives false. For example, 6 (binary 110) gives false, while 7 gives
                // true.
                val shouldRun = (intValue and 3) != 2
                val changedBit = intValue and 1
                val impl = composer as UiComposerImpl
                // When shouldCompose declines, skipToGroupEnd must run instead, so the composer's
                // position still moves past this group.
                if (impl.shouldCompose(changedBit, shouldRun)) {
                    val width = ItemSize.width
                    val height = ItemSize.height
                    // The size from ItemSize is applied first and the ItemStyle second, so the
                    // style's modifiers wrap the sized modifier.
                    val modifier = ModifierChains.applyStyle(androidx.compose.foundation.layout.b.a(EmptyModifier.INSTANCE, width, height), content as ItemStyle)
                    val arrangement = Arrangements.center
                    val alignment = Alignments.centerVertically
                    val rowContent = RowContents.content
                    val measurePolicy = RowPolicies.rowPolicy(arrangement, alignment, composer, 54)
                    val keyHash = KeyHashes.currentKeyHash(composer)
                    val locals = impl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOperations.nodeFactory
                    // startNode must be paired with the endNode(true) below; a return or throw
                    // between them would leave the node open.
                    impl.startNode()
                    // While inserting there is no existing node, so one is created from the
                    // factory. On recomposition the existing node is reused.
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.update(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    NodeUpdater.update(composer, locals, NodeOperations.setLocals)
                    val keyHashSetter = NodeOperations.setKeyHash
                    // The key hash is written only for new nodes or when it differs from the
                    // remembered one, which avoids a redundant update.
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        AppendUtils.applyKeyHash(keyHash, impl, keyHash, keyHashSetter)
                    }
                    NodeUpdater.update(composer, materialized, NodeOperations.setModifier)
                    val integer = 6
                    rowContent.invoke(RowScopeValue.INSTANCE, composer, integer)
                    // Closes the node opened by startNode after its children have been emitted.
                    impl.endNode(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = composerValue as UiComposer
                val intValue = (changedValue as Number).toInt()
                val shouldRun = (intValue and 3) != 2
                val changedBit = intValue and 1
                val impl = composer as UiComposerImpl
                if (impl.shouldCompose(changedBit, shouldRun)) {
                    if (!(1.0F > 0.0)) {
                        Requirements.fail("invalid weight; must be greater than zero")
                    }
                    // The box takes weight 1.0 with fill true, passed through applyPadding.
                    val modifier = ModifierChains.applyPadding(WeightElement(1.0F.coerceAtMost(Float.MAX_VALUE), true), 0, 0.0F, 0, 0.0F, 10)
                    val block = content as ComposableBlock
                    // The children are centered inside the box.
                    val measurePolicy = BoxPolicies.boxPolicy(Alignments.center, false)
                    val keyHash = KeyHashes.currentKeyHash(composer)
                    val locals = impl.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, modifier)
                    val factory = NodeOperations.nodeFactory
                    impl.startNode()
                    if (impl.inserting) {
                        impl.createNode(factory)
                    } else {
                        impl.useNode()
                    }
                    NodeUpdater.update(composer, measurePolicy, NodeOperations.setMeasurePolicy)
                    NodeUpdater.update(composer, locals, NodeOperations.setLocals)
                    val keyHashSetter = NodeOperations.setKeyHash
                    if (impl.inserting || impl.rememberedValue() != keyHash) {
                        AppendUtils.applyKeyHash(keyHash, impl, keyHash, keyHashSetter)
                    }
                    NodeUpdater.update(composer, materialized, NodeOperations.setModifier)
                    // The wrapped block is emitted as the box's only child, between node start and
                    // end.
                    block.invoke(composer, 0)
                    impl.endNode(true)
                } else {
                    impl.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
