/*
 * Renders a row of four PIN boxes as a Compose content lambda, one box per digit. Each box
 * animates its border colour, background colour and border width over 140 ms toward targets chosen
 * by three things: whether its digit is entered, whether it holds the cursor, and the error flag.
 * A filled box shows a round dot, the cursor box shows a bar tinted with dimAlpha, and any other
 * box is left blank. The MutableState fields are read during invoke, so a change to any of them
 * recomposes this content. Each layout node follows the same sequence: start a reusable node,
 * create it or reuse it, push the measure policy, locals, key hash and modifier, then end it.
 */
package unnamed;

import androidx.compose.foundation.BorderKt;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.shape.CornerBasedShape;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Dp;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ranges.RangesKt;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.Color;

/**
 * The Compose runtime calls invoke with the Composer and a bit mask of changed parameters; all
 * inputs come from the fields set at construction.
 */
public final class PinBoxRenderer implements Function2 {
    public final Modifier modifier;
    /**
     * Its Dp value is passed to spacedBy as the gap between boxes in the row.
     */
    public final MutableState boxSize;
    public final String pin;
    public final boolean focused;
    public final boolean masked;
    public final boolean isError;
    /**
     * Its Dp value goes into the first modifier of every box, before clipping and background.
     */
    public final MutableState horizontalPadding;
    public final float dimAlpha;
    /**
     * Its Dp value feeds the modifier of the round dot drawn in filled boxes.
     */
    public final MutableState cursorWidth;
    /**
     * Its Dp value feeds the modifier of the cursor bar.
     */
    public final MutableState dotPadding;

    public PinBoxRenderer(Modifier modifier, MutableState boxSize, String pin, boolean focused, boolean masked, boolean isError, MutableState horizontalPadding, float dimAlpha, MutableState cursorWidth, MutableState dotPadding) {
        this.modifier = modifier;
        this.boxSize = boxSize;
        this.pin = pin;
        this.focused = focused;
        this.masked = masked;
        this.isError = isError;
        this.horizontalPadding = horizontalPadding;
        this.dimAlpha = dimAlpha;
        this.cursorWidth = cursorWidth;
        this.dotPadding = dotPadding;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int changed = (Integer) obj2;
        // When (changed & 3) equals 2 the parameters are marked unchanged, and the runtime may
        // then skip the whole row and keep the previous output.
        if (!((Composer) composer).shouldExecute((changed & 3) != 2, changed & 1)) {
            ((Composer) composer).skipToGroupEnd();
        } else {
            Composer composerImpl = (Composer) composer;
            Arrangement arrangement = Arrangement.INSTANCE;
            // The row places the four boxes with the boxSize gap and centres them vertically.
            MeasurePolicy rowMeasurePolicy = RowPolicies.rowMeasurePolicy(IconStyles.spacedBy(((Dp) this.boxSize.getValue()).getValue()), Alignment.Companion.getCenterVertically(), composer, 48);
            // The compound key hash identifies this node's place in the composition and is stored
            // on the node below.
            int keyHash = Long.hashCode(composerImpl.getCompoundKeyHash());
            CompositionLocalMap locals = composerImpl.getCurrentCompositionLocalMap();
            Modifier rowModifier = AppUtils2.materializeModifier(composer, this.modifier);
            ComposeUiNode.Companion.getClass();
            Function0 nodeFactory = ComposeNodeFactory2.constructor;
            // On the first composition a new layout node is inserted; on later passes the node
            // already in this slot is reused.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            // updateIfChanged writes to the node only when the value differs from the previous
            // pass; the modifier is set after onInit.
            NodeUpdates.updateIfChanged(composer, rowMeasurePolicy, ComposeNodeFactory2.setMeasurePolicy);
            NodeUpdates.updateIfChanged(composer, locals, ComposeNodeFactory2.setLocals);
            NodeUpdates.updateIfChanged(composer, keyHash, ComposeNodeFactory2.setKeyHash);
            NodeUpdates.applyUpdate(composer, ComposeNodeFactory2.onInit);
            NodeUpdates.updateIfChanged(composer, rowModifier, ComposeNodeFactory2.setModifier);
            // This replace group wraps the loop, so the four boxes keep a fixed slot range across
            // recompositions.
            composerImpl.startReplaceGroup(-265026716);
            // One box per PIN digit; the cursor sits in the first empty box.
            for (int i = 0; i < 4; i++) {
                // A box counts as filled when its index is below the PIN length; with pin "12",
                // boxes 0 and 1 are filled.
                boolean filled = i < this.pin.length();
                // The cursor index is the PIN length capped at 3, so pin "12" puts it in box 2.
                // The length < 4 check removes the cursor once all four digits are entered;
                // without it, length 4 would cap to box 3. No cursor shows when the field is
                // unfocused or masked.
                boolean showCursor = i == RangesKt.coerceAtMost(this.pin.length(), 3) && this.pin.length() < 4 && this.focused && !this.masked;
                // The target colour is picked in priority order: error, then filled, then cursor,
                // then the dimmer default. Animating to it lets a box fade between states instead
                // of jumping.
                State borderColor = b38.a(this.isError ? ng0.f(4293090653L) : filled ? Oz0Kt.b(Color.Companion, Oz0Kt.getD(Color.Companion), 0.92f) : showCursor ? Oz0Kt.getD(Color.Companion) : Oz0Kt.b(Color.Companion, Oz0Kt.getD(Color.Companion), 0.72f), ComposeSupport.tween(140, 0, null, 6), "pinBoxBorder", composer, 432, 8);
                // The background follows the same order: an error tint, a faint tint for filled, a
                // fainter one for the cursor box, else the Oz0Kt.getK colour.
                State backgroundColor = b38.a(this.isError ? Oz0Kt.b(Color.Companion, ng0.f(4281407512L), 0.76f) : filled ? Oz0Kt.b(Color.Companion, Oz0Kt.getD(Color.Companion), 0.07f) : showCursor ? Oz0Kt.b(Color.Companion, Oz0Kt.getD(Color.Companion), 0.04f) : Oz0Kt.getK(Color.Companion), ComposeSupport.tween(140, 0, null, 6), "pinBoxBackground", composer, 432, 8);
                // The width animates to mg5.a.c for the cursor box or any error state, and to
                // mg5.a.b otherwise.
                State borderWidth = AnimateSupport.animateDp(!showCursor && !this.isError ? mg5.a.b : mg5.a.c, ComposeSupport.tween(140, 0, null, 6), "pinBoxBorderWidth", composer, 432, 8);
                Modifier sizedModifier = androidx.compose.foundation.layout.b.n(Modifier.Companion, ((Dp) this.horizontalPadding.getValue()).getValue());
                float cornerRadius = xf5.a.e;
                // Clipping to the rounded shape before the background makes the fill follow the
                // same corner radius as the border.
                Modifier clippedModifier = ng0.r(sizedModifier, CornerShapes.rounded(cornerRadius));
                // Reading the animated State during composition ties each animation frame to a
                // recomposition of this box.
                long background = PackedColorKt.packedColor(backgroundColor.getValue());
                Shape rectangle = ScopeProvider.rectangle;
                Modifier backgroundModifier = ScopeProvider.background(clippedModifier, background, rectangle);
                BorderStroke borderStroke;
                // A cursor box with no error takes its stroke from the AppBorders composition
                // local instead of the animated colour, though the animated width still applies.
                // The two branches use different replace group keys so that switching between them
                // keeps the slots aligned.
                if (showCursor && !this.isError) {
                    composerImpl.startReplaceGroup(887290826);
                    borderStroke = Ue5Kt.a((AppBorders) composerImpl.consume(pw8.g), ((Dp) borderWidth.getValue()).getValue(), 1.0f);
                    composerImpl.endReplaceGroup();
                } else {
                    composerImpl.startReplaceGroup(887391948);
                    composerImpl.endReplaceGroup();
                    float width = ((Dp) borderWidth.getValue()).getValue();
                    borderStroke = i5a.d(PackedColorKt.packedColor(borderColor.getValue()), width);
                }
                CornerBasedShape cornerShape = CornerShapes.rounded(cornerRadius);
                Modifier boxModifier = BorderKt.border(backgroundModifier, borderStroke, cornerShape);
                MeasurePolicy boxMeasurePolicy = BoxLayoutKt.measurePolicy(Alignment.Companion.getCenter(), false);
                // The box node repeats the row's node setup with its own key hash, locals and
                // modifier.
                int boxKeyHash = Long.hashCode(composerImpl.getCompoundKeyHash());
                CompositionLocalMap boxLocals = ((Composer) composer).getCurrentCompositionLocalMap();
                Modifier materializedBoxModifier = AppUtils2.materializeModifier(composer, boxModifier);
                ComposeUiNode.Companion.getClass();
                Function0 nodeFactory2 = ComposeNodeFactory2.constructor;
                Composer composerImpl2 = (Composer) composer;
                composerImpl2.startReusableNode();
                if (composerImpl2.getInserting()) {
                    composerImpl2.createNode(nodeFactory2);
                } else {
                    composerImpl2.useNode();
                }
                NodeUpdates.updateIfChanged(composer, boxMeasurePolicy, ComposeNodeFactory2.setMeasurePolicy);
                NodeUpdates.updateIfChanged(composer, boxLocals, ComposeNodeFactory2.setLocals);
                NodeUpdates.updateIfChanged(composer, boxKeyHash, ComposeNodeFactory2.setKeyHash);
                NodeUpdates.applyUpdate(composer, ComposeNodeFactory2.onInit);
                NodeUpdates.updateIfChanged(composer, materializedBoxModifier, ComposeNodeFactory2.setModifier);
                // The child content falls into one of three replace groups, chosen in priority
                // order: filled first, then cursor, then blank.
                if (filled) {
                    composerImpl.startReplaceGroup(-1754747977);
                    // The dot is clipped to a circle and filled with the base colour at full
                    // opacity.
                    BoxLayoutKt.box(ScopeProvider.background(ng0.r(androidx.compose.foundation.layout.b.n(Modifier.Companion, ((Dp) this.cursorWidth.getValue()).getValue()), CornerShapes.getCircle()), Oz0Kt.getD(Color.Companion), rectangle), composer, 0);
                    composerImpl.endReplaceGroup();
                } else if (showCursor) {
                    composerImpl.startReplaceGroup(-1754433916);
                    // The cursor bar is coloured with the base colour at dimAlpha, so it stays
                    // fainter than a filled dot.
                    Modifier cursorModifier = ScopeProvider.background(androidx.compose.foundation.layout.b.h(androidx.compose.foundation.layout.b.q(Modifier.Companion, mg5.a.c), ((Dp) this.dotPadding.getValue()).getValue()), Oz0Kt.b(Color.Companion, Oz0Kt.getD(Color.Companion), this.dimAlpha), rectangle);
                    BoxLayoutKt.box(cursorModifier, composer, 0);
                    composerImpl.endReplaceGroup();
                } else {
                    // This empty group keeps the slot layout matching the other two branches when
                    // a box is blank.
                    composerImpl.startReplaceGroup(-1754097008);
                    composerImpl.endReplaceGroup();
                }
                // Each box node is closed inside the loop, and the row node is closed only after
                // the loop's group ends.
                composerImpl.endNode();
            }
            composerImpl.endReplaceGroup();
            composerImpl.endNode();
        }
        return Unit.INSTANCE;
    }
}
