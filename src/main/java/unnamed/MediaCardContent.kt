/*
 * Builds one card row inside a column: a fixed-size box with an optional icon, a spacer of
 * CardSizes.iconSpacing, then the label in color filling the remaining width. Lambdas for
 * semantics, layers and the border are kept in composer slots, read with R and stored with o0.
 * They are rebuilt only when their inputs change or the slot still holds y61.a. The icon comes
 * from painter, else from iconSize through zn6.L, else none is drawn. A non-null icon BorderSpec
 * adds a border draw to the icon modifier.
 */
@file:Suppress("UNCHECKED_CAST")

package unnamed

import androidx.compose.foundation.layout.ColumnScope
import kotlin.jvm.functions.Function3

class MediaCardContent(
    val label: String,
    val enabled: Boolean,
    val color: Long,
    val icon: BorderSpec?,
    val painter: m43?,
    val iconTint: Long,
    val iconSize: Int?
) : Function3<ColumnScope, a71, Int, Unit> {

    override fun invoke(scope: ColumnScope, composer: a71, flags: Int) {
        // flags and 0x11 equals 16 only when bit 4 is set and bit 0 is clear, and only then is
        // changed false; for example, flags 16 gives false while 17 or 0 give true.
        val changed = (flags and 0x11) != 16
        val force = flags and 1
        val composerImpl = composer as un2
        val applier = composerImpl.a
        // When U returns false, nothing below runs and X is called instead.
        if (composerImpl.U(force, changed)) {
            val labelChanged = composerImpl.f(label)
            // Using or rather than || makes g(enabled) run even when the label already changed, so
            // both checks happen on every pass.
            val stateChanged = labelChanged or composerImpl.g(enabled)
            var semanticsBlock = composerImpl.R()
            val empty = y61.a
            if (stateChanged || semanticsBlock === empty) {
                semanticsBlock = LabelStateFunction(label, enabled, 3)
                composerImpl.o0(semanticsBlock)
            }
            val function = semanticsBlock as (Any?) -> Unit
            val modifierCompanion = d05.b
            val fillModifier = androidx.compose.foundation.layout.b.f(nh7.b(modifierCompanion, false, function), 1.0f)
            val spacing = CardSpacing.defaults
            val horizontal = spacing.horizontalPadding
            val inset = spacing.inset
            // Horizontal padding shrinks by inset and vertical padding grows by it; for example,
            // 16 and 8 with inset 2 pass 14 and 10.
            val rowModifier = c82.C0(fillModifier, horizontal - inset, spacing.verticalPadding + inset)

            // Row: icon box, spacer, weighted label
            val verticalAlignment = if0.q
            val rowPolicy = h67.a(qv.a, verticalAlignment, composer, 48)
            val rowKeyHash = composerImpl.T.hashCode()
            val rowLocals = composerImpl.l()
            val rowMaterialized = ph0.K(composer, rowModifier)
            val nodeFactory = r61.b
            composerImpl.h0()
            // S selects k(nodeFactory) or r0. The setters after this run in both cases, so the
            // node always receives the current policy, locals, key hash and modifier.
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = r61.f
            o67.U(composer, rowPolicy, setMeasurePolicy)
            val setLocals = r61.e
            o67.U(composer, rowLocals, setLocals)
            val setKeyHash = r61.g
            o67.U(composer, rowKeyHash, setKeyHash)
            val applyKeyHash = r61.h
            o67.R(composer, applyKeyHash)
            val setModifier = r61.d
            o67.U(composer, rowMaterialized, setModifier)

            val boxSize = androidx.compose.foundation.layout.b.n(modifierCompanion, CardSizes.iconBoxSize)
            val boxLayerChanged = composerImpl.c(1.0f)
            var boxLayer = composerImpl.R()
            // Uses the same R and o0 caching as the semantics block, with the check c(1.0f) in
            // place of the label and enabled checks.
            if (boxLayerChanged || boxLayer === empty) {
                boxLayer = LayerConfigFunction(23)
                composerImpl.o0(boxLayer)
            }
            val boxModifier = c82.o0(boxSize, boxLayer as (Any?) -> Unit)
            val boxPolicy = nd0.d(if0.k, false)
            val boxKeyHash = composerImpl.T.hashCode()
            val boxLocals = composerImpl.l()
            val boxMaterialized = ph0.K(composer, boxModifier)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            o67.U(composer, boxPolicy, setMeasurePolicy)
            o67.U(composer, boxLocals, setLocals)
            // kb2.o takes the place of the separate key-hash set and apply calls used for the row
            // node.
            kb2.o(boxKeyHash, composer, setKeyHash, composer, applyKeyHash)
            o67.U(composer, boxMaterialized, setModifier)

            val border = icon
            val iconModifier: g05
            if (border != null) {
                // Each branch opens its own keyed group with d0 and closes it with p(false), so
                // the bordered and plain cases stay in separate groups.
                composerImpl.d0(1950448995)
                val iconOuterModifier = androidx.compose.foundation.layout.b.n(modifierCompanion, Dimens.values.icon.size)
                var iconLayer = composerImpl.R()
                // The icon layer has no inputs, so it is built only when the slot holds y61.a.
                if (iconLayer === empty) {
                    iconLayer = LayerConfigFunction(24)
                    composerImpl.o0(iconLayer)
                }
                val iconOuterModifierWithLayer = c82.o0(iconOuterModifier, iconLayer as (Any?) -> Unit)
                val borderChanged = composerImpl.f(border)
                var borderDraw = composerImpl.R()
                // The border draw is rebuilt whenever f reports a different BorderSpec.
                if (borderChanged || borderDraw === empty) {
                    borderDraw = BorderDrawFunction(border, 2)
                    composerImpl.o0(borderDraw)
                }
                iconModifier = i5a.l(iconOuterModifierWithLayer, borderDraw as (Any?) -> Unit)
                composerImpl.p(false)
            } else {
                composerImpl.d0(1950893907)
                composerImpl.p(false)
                iconModifier = androidx.compose.foundation.layout.b.n(modifierCompanion, Dimens.values.icon.size)
            }

            val vector = painter
            val tint = iconTint
            // painter takes precedence over iconSize. With both null, an empty group is still
            // opened and closed, and no icon is drawn.
            if (vector != null) {
                composerImpl.d0(1951034058)
                k33.a(vector, null, iconModifier, tint, composer, 48, 0)
                composerImpl.p(false)
            } else {
                val resource = iconSize
                if (resource != null) {
                    composerImpl.d0(1951259924)
                    k33.b(zn6.L(resource, 0.0f, composer, 0, 2), null, iconModifier, tint, composer, 56, 0)
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(1951478505)
                    composerImpl.p(false)
                }
            }

            // Closes the icon box; the final p(true) below closes the row.
            composerImpl.p(true)
            h37.c(composer, androidx.compose.foundation.layout.b.q(modifierCompanion, CardSizes.iconSpacing))
            // The weight is the constant 1.0f, so this check always passes.
            if (!(1.0f > 0.0)) {
                z73.a("invalid weight; must be greater than zero")
            }
            val weightModifier = jm3(1.0f.coerceAtMost(Float.MAX_VALUE), true)
            val labelLayerChanged = composerImpl.c(1.0f)
            var labelLayer = composerImpl.R()
            if (labelLayerChanged || labelLayer === empty) {
                labelLayer = LayerConfigFunction(25)
                composerImpl.o0(labelLayer)
            }
            val labelModifier = c82.o0(weightModifier, labelLayer as (Any?) -> Unit)
            n81.h(label, color, labelModifier, null, 0L, null, composer, 0, 56)
            composerImpl.p(true)
        } else {
            composerImpl.X()
        }
    }
}
