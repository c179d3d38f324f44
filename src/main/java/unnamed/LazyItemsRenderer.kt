/*
 * Draws one of three loading placeholders for a lazy list item, chosen by kind. Kind 0 emits a
 * column node holding a clipped image box and two placeholder lines. Kind 1 emits a placeholder
 * card, and any other kind emits a single clipped image box. Each branch casts the third and
 * fourth arguments to the composer and its changed mask, then either emits its content or skips to
 * the group end. The item scope and the index are cast but not otherwise read.
 */
package unnamed

import kotlin.jvm.functions.Function4

class LazyItemsRenderer(
    @JvmField val state: PlaceholderState,
    @JvmField val kind: Int
) : Function4<Any?, Any?, Any?, Any?, Unit> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) {
        val scope = p1 as ListItemScope
        // The cast throws ClassCastException if the index argument is not an Int.
        p2 as Int
        when (kind) {
            0 -> {
                val composer = p3 as UiComposerImpl
                val changed = p4 as Int
                // force is false only when bit 7 of changed is set and bit 0 is clear: changed =
                // 128 gives 128 and 0x81 = 128, so false; changed = 129 gives 129, so true;
                // changed = 0 gives 0, so true.
                val force = (changed and 0x81) != 128
                val flag = changed and 1
                if (composer.shouldExecute(flag, force)) {
                    val root = ModifierDefaults.ROOT
                    val widthModifier = androidx.compose.foundation.layout.b.o(root, 120f)
                    val horizontal = MetaDefaults.horizontalAlignment
                    val measurePolicy = ColumnPolicies.measurePolicy(Arrangements.TOP, horizontal, composer, 48)
                    val keyHash = java.lang.Long.hashCode(composer.compoundKeyHash)
                    val locals = composer.currentLocals()
                    val materialized = ModifierMaterializer.materialize(composer, widthModifier)
                    val factory = Updaters.create
                    // A node is started before it is created or reused, and the Updaters.set calls
                    // below write to that node until composer.end(true) closes it.
                    composer.startNode()
                    // While inserting, a new node is built from the factory; otherwise the node
                    // already in this slot is reused.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The measure policy, locals and key hash are written first, applyKeyHash runs
                    // after the key hash is set, and the materialized modifier comes last.
                    Updaters.set(composer, measurePolicy, Updaters.setMeasurePolicy)
                    Updaters.set(composer, locals, Updaters.setLocals)
                    Updaters.set(composer, keyHash, Updaters.setCompositeKeyHash)
                    Updaters.apply(composer, Updaters.applyKeyHash)
                    Updaters.set(composer, materialized, Updaters.setModifier)
                    val imageModifier = ClipModifiers.clip(androidx.compose.foundation.layout.b.l(root, 72f), PaddingDefaults.DEFAULT_SHAPE)
                    val placeholder = state
                    // All three placeholders in this column are given the same state object.
                    BoxElements.box(ImageHolder.placeholder(imageModifier, placeholder, null, 6), composer, 0)
                    val spacing = 10f
                    // The value 10f serves as the height argument for this spacer and is also
                    // passed to both placeholder lines.
                    GeometryUtils.spacer(composer, androidx.compose.foundation.layout.b.f(root, spacing))
                    UiHelpers.placeholderLine(90f, DimensTokens.DEFAULT.smallSpacing, placeholder, spacing, composer, 3078)
                    GeometryUtils.spacer(composer, androidx.compose.foundation.layout.b.f(root, 6f))
                    UiHelpers.placeholderLine(70f, spacing, placeholder, spacing, composer, 3126)
                    composer.end(true)
                } else {
                    // Skipping leaves the content this group emitted earlier in place without
                    // emitting it again.
                    composer.skipToGroupEnd()
                }
            }
            1 -> {
                val composer = p3 as UiComposerImpl
                val changed = p4 as Int
                val force = (changed and 0x81) != 128
                val flag = changed and 1
                if (composer.shouldExecute(flag, force)) {
                    // Kind 1 starts no node of its own, so this branch has no matching end call.
                    UiHelpers.placeholderCard(96f, 36f, state, composer, 54)
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                val composer = p3 as UiComposerImpl
                val changed = p4 as Int
                val force = (changed and 0x81) != 128
                val flag = changed and 1
                if (composer.shouldExecute(flag, force)) {
                    // The modifier chain is built from the inside out: the two size calls on ROOT
                    // first, then a clip with rounded corners from ImageDefaults, and the result
                    // is wrapped as a placeholder driven by state.
                    BoxElements.box(
                        ImageHolder.placeholder(
                            ClipModifiers.clip(
                                androidx.compose.foundation.layout.b.f(
                                    androidx.compose.foundation.layout.b.o(ModifierDefaults.ROOT, 140f),
                                    DimensTokens.DEFAULT.cardHeight
                                ),
                                PaddingDefaults.rounded(ImageDefaults.DEFAULT.cornerRadius)
                            ),
                            state, null, 6
                        ),
                        composer, 0
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }
}
