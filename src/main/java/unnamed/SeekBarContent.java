/*
 * Composable body that draws the seek control in one of two ways. When the stored value is
 * specified, it builds a row node whose modifier comes from the caller's modifier and that value,
 * and it places the control inside with a bare modifier. Otherwise it draws the control directly
 * with the caller's modifier. In both paths the seek-callback wrapper is remembered and recreated
 * only when the handler instance changes, and isSeekEnabled reaches the control either way.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;

public final class SeekBarContent implements Function2 {
    /**
     * Despite its name, this value is compared with the unspecified sentinel and read through
     * OffsetUnits in the row path.
     */
    public final long duration;
    public final boolean isSeekEnabled;
    public final Modifier modifier;
    public final SeekHandler onSeek;

    public SeekBarContent(long duration, boolean isSeekEnabled, Modifier modifier, SeekHandler onSeek) {
        this.duration = duration;
        this.isSeekEnabled = isSeekEnabled;
        this.modifier = modifier;
        this.onSeek = onSeek;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer)p0;
        int $changed = (Integer)p1;
        // If the two low flag bits equal 2, the caller marked nothing as changed; any other value
        // forces the body to run, subject to shouldExecute.
        boolean changed = ($changed & 3) != 2;
        Composer $composer = (Composer)composer;
        if ($composer.shouldExecute(changed, $changed & 1)) {
            long j = this.duration;
            boolean isSeekEnabled = this.isSeekEnabled;
            Modifier modifier$iv = this.modifier;
            SeekHandler onPreviewSeek = this.onSeek;
            kc7 cond = ComposeSentinels.empty;
            // The unspecified offset value skips the padded row layout
            if (j != 9205357640488583168L) {
                // Each branch has its own group key, so switching between them replaces the
                // content instead of reusing it.
                $composer.startReplaceGroup(3458246);
                // isSeekEnabled picks the row's first argument.
                kc7 alignment$iv = isSeekEnabled ? yr1.g : yr1.f;
                Modifier actionHandler = androidx.compose.foundation.layout.b.j(modifier$iv, OffsetUnits.x(j), OffsetUnits.y(j), 0.0f, 0.0f, 12);
                MeasureRule measurePolicy$iv = MeasureRules.row(alignment$iv, AlignmentValues.vertical, composer, 0);
                // The key hash, the composition locals and the materialized modifier are captured
                // before the node starts and written onto it below.
                int compositeKeyHash$iv3 = Long.hashCode($composer.getCompositeKeyHashCode());
                StateScope currentCompositionLocalScope$iv3 = $composer.getCurrentCompositionLocalMap();
                Modifier materializerOf$iv4 = SizeUtils.materialize(composer, actionHandler);
                ComposeUiNode.Companion.getClass();
                Function0 factory$iv3 = UiNodeOps.createNode;
                // The first composition creates a new node from the factory, and recomposition
                // reuses the existing node.
                $composer.startReusableNode();
                if ($composer.getInserting()) {
                    $composer.createNode(factory$iv3);
                } else {
                    $composer.useNode();
                }
                // These updaters push the measure policy, locals, key hash and modifier onto the
                // node, and they must run between the node start and endNode.
                Updaters.set(composer, measurePolicy$iv, UiNodeOps.setMeasurePolicy);
                Updaters.set(composer, currentCompositionLocalScope$iv3, UiNodeOps.setLocals);
                Updaters.set(composer, compositeKeyHash$iv3, UiNodeOps.setKeyHash);
                Updaters.apply(composer, UiNodeOps.applyUpdate);
                Updaters.set(composer, materializerOf$iv4, UiNodeOps.setModifier);
                // changedInstance compares by identity, so a new handler object rebuilds the
                // wrapper even if its content is equal.
                boolean changed$iv5 = $composer.changedInstance(onPreviewSeek);
                Object value = $composer.rememberedValue();
                if (changed$iv5 || value == cond) {
                    // The wrapper is built with 0 here and with 1 in the other branch, and each
                    // keeps its own remembered slot inside its group.
                    value = new SeekAction(onPreviewSeek, 0);
                    $composer.updateRememberedValue(value);
                }
                Function0 function = (Function0)value;
                // Inside the row the control gets a bare Modifier.Companion, because the caller's
                // modifier already shapes the row.
                ScaffoldUtils.render(Modifier.Companion, function, isSeekEnabled, composer, 6);
                // endNode closes the reusable node before its replace group ends.
                $composer.endNode();
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(4389176);
                boolean changed$iv6 = $composer.changedInstance(onPreviewSeek);
                Object value2 = $composer.rememberedValue();
                if (changed$iv6 || value2 == cond) {
                    value2 = new SeekAction(onPreviewSeek, 1);
                    $composer.updateRememberedValue(value2);
                }
                // Without the row, the caller's modifier goes straight to the control.
                ScaffoldUtils.render(modifier$iv, (Function0)value2, isSeekEnabled, composer, 0);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
