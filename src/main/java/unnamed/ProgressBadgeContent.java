/*
 * Draws a count badge such as "+3": a clipped box of the captured size, filled with the theme's
 * container color and holding text in the theme's content color. It first checks the change flags.
 * It then builds the box layout node by hand through the composer, emits the text inside it and
 * closes the node.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.layout.MeasurePolicy;
import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class ProgressBadgeContent implements Function2 {
    public final float $size;
    public final int $count;

    public ProgressBadgeContent(float f, int i) {
        this.$size = f;
        this.$count = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        int value = (Integer) obj2;
        // Low two bits equal to 2 mean the inputs are unchanged, so a flag word of 2 gives false
        // and 3 gives true. Bit 0 is passed separately as the force flag.
        boolean changed = (value & 3) != 2;
        int forceFlag = value & 1;
        Composer composerImpl = (Composer) composer;
        // When nothing changed and nothing forces a run, the whole group is skipped and the
        // previous output is kept.
        if (composerImpl.shouldExecute(changed, forceFlag)) {
            Modifier base = Modifier.Companion;
            float size = this.$size;
            // The box is sized to $size before clipping, so the background added next is drawn
            // within the clipped shape.
            Modifier modifierN = ClipModifiers.clip(androidx.compose.foundation.layout.b.n(base, size), ShapeDefaults.DEFAULT);
            ProvidableCompositionLocal colorsLocal = ThemeLocals.COLORS;
            Modifier modifierBackground = ScopeProvider.background(modifierN,
                    ((ThemeColors) composerImpl.consume(colorsLocal)).containerColor, ScopeProvider.DEFAULT_SHAPE);
            MeasurePolicy measurePolicyBox = BoxLayoutKt.box(Alignments.CONTENT, false);
            int hashCode = Long.hashCode(composerImpl.getCompoundKeyHash());
            CompositionContext compositionContextCurrentCompositionLocalScope = composerImpl.getCurrentCompositionLocalMap();
            Modifier modifierComposedModifier = AppUtils2.composedModifierScoped(composer, modifierBackground);
            ComposeNodes.INSTANCE.getClass();
            Function0 nodeFactory = NodeOps.CONSTRUCTOR;
            // Node setup must happen between startNode and endNode. A new node is created while
            // inserting, and otherwise the current one is reused.
            composerImpl.startNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            // Applies the box measure policy, the current composition locals, the key hash and the
            // background modifier to the node opened above.
            Updater.set(composer, measurePolicyBox, NodeOps.SET_MEASURE_POLICY);
            Updater.set(composer, compositionContextCurrentCompositionLocalScope, NodeOps.SET_LOCALS);
            Updater.set(composer, hashCode, NodeOps.SET_KEY_HASH);
            Updater.init(composer, NodeOps.INIT);
            Updater.set(composer, modifierComposedModifier, NodeOps.SET_MODIFIER);
            // The fourth argument scales with the badge: a size of 40 gives 40 × 0.36 = 14.4
            // before packing. A $count of 3 shows "+3".
            TextComposables.text("+" + this.$count, null, ((ThemeColors) ((Composer) composer).consume(colorsLocal)).contentColor,
                    Updater.packFloatBits(4294967296L, size * 0.36f), FontWeights.SemiBold, null, 0L, null, 0L, 0, false, 0,
                    0, null, null, composer, 196608, 0, 131026);
            composerImpl.endNode();
        } else {
            // Skipping keeps the node and text emitted by the last run.
            composerImpl.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
