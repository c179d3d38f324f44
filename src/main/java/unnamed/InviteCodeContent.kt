/*
 * Emits the invite dialog's body by hand through the composer: a row that holds a clipped, rounded
 * image when a bitmap is given and a weighted column of title, code and hint, followed by the
 * dialog footer. Each layout node is opened with startReusableNode, created when inserting and
 * reused otherwise, then given its measure policy, local map, key hash and modifier before its
 * children, and closed by a matching endGroup(true).
 */
package unnamed

import android.graphics.Bitmap

/**
 * The watch party's invite (kind 15 of UiContentLambda, moved out: the rest of that class stays out of the build):
 * the QR code of the party's link beside the join code and how to use it, then the dialog's Close button.
 */
class InviteCodeContent(
    private val bitmap: Bitmap?,
    private val focusTarget: FocusTarget,
    private val code: String,
    private val onClose: Function0<*>,
) : Function3<Any?, Any?, Any?, Unit> {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        val context = p2 as ComposeContext
        val flags = p3 as Int
        val composer = context as ComposeContextImpl
        // The body runs only when shouldExecute allows it, given bit 0 of the flags and whether
        // the 0x11 bits differ from 16; otherwise skipToGroupEnd keeps the composer's groups in
        // step without emitting anything.
        if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
            val spacing = AppSpacing.DEFAULT
            // The row spaces its children by the theme's extra-large gap and centres them
            // vertically.
            val rowPolicy = RowPolicies.rowPolicy(
                Arrangements.spacedBy(spacing.xLarge), Alignments.centerVertically, context, 48,
            )
            val keyHash = composer.compoundKeyHash.hashCode()
            val localMap = composer.currentLocalMap()
            val root = ModifierRoot.root
            val nodeModifier = ModifierMaterializer.materialize(context, root)
            val factory = NodeSetters.nodeFactory
            composer.startReusableNode()
            // The first composition creates the row's node; later ones reuse the node already in
            // place.
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = NodeSetters.setMeasurePolicy
            // Properties go on in a fixed order: measure policy, local map, composite key hash,
            // then the materialized modifier.
            LayoutOps.applyProperty(context, rowPolicy, setMeasurePolicy)
            val setLocalMap = NodeSetters.setLocalMap
            LayoutOps.applyProperty(context, localMap, setLocalMap)
            val setCompositeKeyHash = NodeSetters.setCompositeKeyHash
            LayoutOps.applyProperty(context, keyHash, setCompositeKeyHash)
            val updateCompositeKeyHash = NodeSetters.updateCompositeKeyHash
            LayoutOps.applyCompositeKeyHash(context, updateCompositeKeyHash)
            val setModifier = NodeSetters.setModifier
            LayoutOps.applyProperty(context, nodeModifier, setModifier)
            // Each branch opens a replace group under its own key, so gaining or losing the bitmap
            // swaps the group's content; the empty group keeps the shape of the else case.
            if (bitmap != null) {
                composer.startReplaceGroup(1125987739)
                ComposableLambdas.bitmapImage(
                    BitmapPainterSource(bitmap), StringResources.string(2131822699, context),
                    DrawModifiers.clip(
                        androidx.compose.foundation.layout.b.n(root, 168f),
                        RoundedShapes.rounded(CornerRadii.DEFAULT.medium),
                    ),
                    null, context, 0, 248,
                )
                composer.endGroup(false)
            } else {
                composer.startReplaceGroup(1126312557)
                composer.endGroup(false)
            }
            if (!(1.0f > 0.0)) {
                Preconditions.fail("invalid weight; must be greater than zero")
            }
            val weight = WeightModifier(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            // The column stacks its lines left-aligned, spaced by the medium gap.
            val columnPolicy = ColumnPolicies.columnPolicy(
                Arrangements.spacedBy(spacing.medium), Alignments.start, context, 0,
            )
            val columnKeyHash = composer.compoundKeyHash.hashCode()
            val columnLocalMap = composer.currentLocalMap()
            val columnNodeModifier = ModifierMaterializer.materialize(context, weight)
            // The column's node is opened like the row's, reusing the same factory and setters.
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(factory)
            } else {
                composer.useNode()
            }
            LayoutOps.applyProperty(context, columnPolicy, setMeasurePolicy)
            LayoutOps.applyProperty(context, columnLocalMap, setLocalMap)
            ComposeHelpers.applyCompositeKey(columnKeyHash, context, setCompositeKeyHash, context, updateCompositeKeyHash)
            LayoutOps.applyProperty(context, columnNodeModifier, setModifier)
            val title = StringResources.string(2131822700, context)
            val typographyKey = TypographyLocals.LOCAL
            // Styles and colours are read from the typography and colour locals at the point of
            // use.
            val titleStyle = (composer.consume(typographyKey) as TypeScale).titleSmall
            val colorKey = ColorLocals.LOCAL
            TextViews.text(
                title, null, (composer.consume(colorKey) as ColorPalette).textPrimary, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, titleStyle, context, 0, 0, 65530,
            )
            // The join code itself is shown in the large title style.
            CodeViews.codeBlock(
                code, null, null, (composer.consume(typographyKey) as TypeScale).titleLarge, 52, context, 24576, 6,
            )
            val hint = StringResources.string(2131822701, context)
            val hintStyle = (composer.consume(typographyKey) as TypeScale).bodySmall
            TextViews.text(
                hint, null, (composer.consume(colorKey) as ColorPalette).textSecondary, 0L, null, null, 0L, null, 0L,
                0, false, 0, 0, null, hintStyle, context, 0, 0, 65530,
            )
            // The first endGroup closes the column and the second closes the row, in reverse of
            // how they opened; the footer that follows is emitted after the row, not inside it.
            composer.endGroup(true)
            composer.endGroup(true)
            // The footer's buttons come from a lambda passed through rememberLambda under a fixed
            // key, holding focusTarget and onClose.
            SettingsRows.dialogFooter(
                null, ComposableLambdas.rememberLambda(-876100044, DialogButtonsLambda(focusTarget, onClose), context),
                context, 48, 1,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
