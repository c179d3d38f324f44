/*
 * Composes a box holding an icon whose tint follows a highlight flag. When the changed bits and
 * the composer allow it, it emits a reusable layout node and sets its measure policy, locals, key
 * hash and modifier. It then takes the primary or secondary text color from the theme palette,
 * applies contentAlpha, and draws the icon with its label. Otherwise it skips to the end of the
 * group.
 */
package unnamed

class CardContentLambda(
    val contentAlpha: Float,
    val icon: IconVector,
    val label: String,
    val highlightState: MutableValueState<Any?>
) : (CardScope, UiComposer, Int) -> Unit {
    override fun invoke(cardScope: CardScope, composer: UiComposer, changed: Int) {
        // With changed = 16 (bit 4 set, bit 0 clear) this is false and shouldExecute may skip;
        // changed = 17 or 0 makes it true.
        val notSkippable = (changed and 0x11) != 16
        val forceFlag = changed and 1
        val composerImpl = composer as UiComposerImpl
        if (composerImpl.shouldExecute(forceFlag, notSkippable)) {
            // Box of fixed size holding the tinted icon
            val alignment = Alignments.defaultAlignment
            val modifierRoot = EmptyModifier.INSTANCE
            val boxModifier = androidx.compose.foundation.layout.b.n(modifierRoot, 38f)
            val measurePolicy = BoxLayouts.boxMeasurePolicy(alignment, false)
            // The key hash, local map and materialized modifier are read before the node is
            // started, so they can be written into it by the setters below.
            val keyHash = composerImpl.compoundKeyHash.hashCode()
            val localMap = composerImpl.currentLocalMap()
            val materialized = ModifierMaterializer.materialize(composer, boxModifier)
            val factory = UiNodeSetters.CONSTRUCTOR
            composerImpl.startReusableNode()
            // While inserting, a new node is built from factory; on recomposition the existing
            // node is reused, and the setters below update it either way.
            if (composerImpl.inserting) {
                composerImpl.createNode(factory)
            } else {
                composerImpl.useNode()
            }
            NodeUpdater.set(composer, measurePolicy, UiNodeSetters.SET_MEASURE_POLICY)
            NodeUpdater.set(composer, localMap, UiNodeSetters.SET_LOCAL_MAP)
            NodeUpdater.set(composer, keyHash, UiNodeSetters.SET_KEY_HASH)
            // INIT_NODE runs after the policy, locals and key hash are set and before the modifier
            // is applied.
            NodeUpdater.runUpdate(composer, UiNodeSetters.INIT_NODE)
            NodeUpdater.set(composer, materialized, UiNodeSetters.SET_MODIFIER)
            val color: Long
            // value must be a Boolean; any other value, including null, makes the cast throw.
            if (highlightState.value as Boolean) {
                // Each branch opens its own replace group with a distinct key, so each palette
                // read sits in its own group; the single endGroup after the if closes whichever
                // group was opened.
                composerImpl.startReplaceGroup(-643329466)
                val paletteLocal = ThemeLocals.COLORS
                color = (composerImpl.consume(paletteLocal) as ColorPalette).primary.value.toLong()
            } else {
                composerImpl.startReplaceGroup(-643328408)
                val paletteLocal = ThemeLocals.COLORS
                color = (composerImpl.consume(paletteLocal) as ColorPalette).textSecondary.value.toLong()
            }
            composerImpl.endGroup(false)
            // The chosen palette color is combined with contentAlpha here, so both branches get
            // the same alpha handling.
            val tint = ColorValue.withAlpha(color, contentAlpha)
            val iconModifier = androidx.compose.foundation.layout.b.n(modifierRoot, 20f)
            k33.a(icon, label, iconModifier, tint, composer, 384, 0)
            // Closes the node opened by startReusableNode and must stay paired with it.
            composerImpl.endGroup(true)
        } else {
            // Reached when nothing changed and the composer allows skipping; the box emitted
            // earlier stays as it was.
            composerImpl.skipToGroupEnd()
        }
    }
}
