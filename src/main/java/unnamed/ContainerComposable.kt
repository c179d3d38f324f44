/*
 * Emits one layout node tagged "Container" and places the given content inside it, or skips the
 * whole group when the composer's shouldExecute declines. The modifier is built from the state
 * binding, the interaction handle and visuals taken from the model. The node is then created on
 * insertion or reused, given its measure policy, locals, key hash and modifier, filled by content
 * and closed.
 */
package unnamed

class ContainerComposable(
    val state: StateHolder<Any?>,
    val model: ContainerModel,
    val interaction: InteractionHandle,
    val content: ComposableContent
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as UiComposer
        val changed = (p2 as Number).toInt()
        // Only the low two bits of changed matter here. For example, changed = 6 (binary 110)
        // gives false with changedFlag 0, while changed = 3 gives true with changedFlag 1.
        val parametersChanged = (changed and 3) != 2
        val changedFlag = changed and 1
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(changedFlag, parametersChanged)) {
            val tagged = TagModifiers.tagged(ModifierRoot.EMPTY, "Container")
            val binding = StateBinding(state)
            val visuals = ContainerDefaults.visualsFor(model)
            val spacing = Dimensions.SPACING
            val modifier = KtxHelpers.applyModifier(tagged, ModifierLambda(binding, interaction, visuals, 28))
            val measurePolicy = BoxLayout.measurePolicy(Alignments.BOX_ALIGNMENT, true)
            val keyHash = ComposeHelpers.compositeKeyHash(composer)
            val localMap = composerImpl.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, modifier)
            val factory = NodeSetters.CONSTRUCTOR
            composerImpl.startReusableNode()
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, NodeSetters.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, localMap, NodeSetters.SET_LOCALS)
            val setKeyHash = NodeSetters.SET_KEY_HASH
            // The key hash is written when the node is new or when the remembered value differs,
            // so an unchanged hash costs no update on recomposition.
            if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                KeyHashUpdater.update(keyHash, composerImpl, keyHash, setKeyHash)
            }
            NodeUpdater.set(composer, materialized, NodeSetters.SET_MODIFIER)
            // content runs between startReusableNode and endNode with 0 as its changed flags, so
            // whatever it emits falls inside this node.
            content.invoke(composer, 0)
            composerImpl.endNode(true)
        } else {
            composerImpl.skipToGroupEnd()
        }
        return Unit
    }
}
