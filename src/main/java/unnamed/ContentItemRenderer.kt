/*
 * Renders one lazy-list item. When the composer says the group must run, it emits a layout node
 * from layoutState's modifier, then sets its measure policy, locals, key hash and modifier in that
 * order. It draws the episode card inside that node before closing it. The isSelected setter is
 * remembered, so the same instance survives recompositions.
 */
package unnamed

class ContentItemRenderer(
    val layoutState: ItemLayoutState,
    val items: List<*>,
    val index: Int,
    val onClick: (Any?) -> Unit,
    val titleStyle: FocusRequester,
    val bodyStyle: FocusRequester,
    val labelStyle: FocusRequester,
    val isSelected: MutableState<*>,
    val episodeTypeState: MutableState<*>
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(p1: LazyItemScope, p2: Composer, p3: Int) {
        // Bits 0 and 4 of p3 decide this: p3 = 16 gives 16 and 17 = 16, so n3 is false; p3 = 17 or
        // 0 makes n3 true.
        val n3 = p3 and 17 != 16
        val booleanValue = p3 and 1
        p2 as ComposerImpl
        if (p2.shouldRender(booleanValue, n3)) {
            val material3Theme = TransitionSpec.modifierOf(layoutState)
            val BoxLayout = BoxLayoutKt.boxMeasurePolicy(Alignments.defaultAlignment, false)
            val compositeKeyHashCode = p2.compositeKeyHash.hashCode()
            val currentCompositionLocalMap = p2.currentLocalMap()
            val composedModifier = AppUtils2.composedModifierScoped(p2, material3Theme)
            val composeNodeFactory = ComposeNodeFactory2.nodeFactory
            p2.startReusableNode()
            if (p2.inserting) {
                p2.createNode(composeNodeFactory)
            } else {
                p2.useNode()
            }
            ComposerSetters.set(p2, BoxLayout, ComposeNodeFactory2.setMeasurePolicy)
            ComposerSetters.set(p2, currentCompositionLocalMap, ComposeNodeFactory2.setLocalMap)
            ComposerSetters.set(p2, compositeKeyHashCode, ComposeNodeFactory2.setKeyHash)
            ComposerSetters.initialize(p2, ComposeNodeFactory2.initBlock)
            ComposerSetters.set(p2, composedModifier, ComposeNodeFactory2.setModifier)
            var o3 = p2.rememberedValue()
            // Only an empty slot creates the setter, so the card keeps receiving one stable
            // lambda.
            if (o3 == ComposerSentinels.empty) {
                o3 = StateSetterLambda(14, isSelected)
                p2.updateRememberedValue(o3)
            }
            @Suppress("UNCHECKED_CAST")
            val function = o3 as (Any?) -> Unit
            // True for every display mode except EPISODE; the state must hold a DisplayMode2 or
            // the cast fails.
            val z1 = (episodeTypeState.value as DisplayMode2) != DisplayMode2.EPISODE
            EpisodeCardRenderer.render(items, index, onClick, function, titleStyle, bodyStyle, labelStyle, z1, p2, 27648)
            p2.endGroup(true)
        } else {
            p2.skipToGroupEnd()
        }
    }
}
