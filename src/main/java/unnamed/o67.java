package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.node.SemanticsModifierNode;
import androidx.compose.ui.node.SemanticsModifierNodeKt;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.util.InlineClassHelperKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater's set and reconcile, TextUnit's sp and pack, two floats packed in one Long, and invalidateSemantics. */
@SuppressWarnings("rawtypes")
public final class o67 {
    public static void U(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void I(Composer composer, int value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void R(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    /**
     * An int or a double in sp yields a TextUnit, which Java sees as its packed Long.
     */
    public static long E(int value) {
        return TextUnitKt.getSp(value);
    }

    public static long D(double value) {
        return TextUnitKt.getSp(value);
    }

    public static long N(long unitType, float value) {
        return TextUnitKt.pack(unitType, value);
    }

    /**
     * packFloats puts first in the high 32 bits and second in the low 32 bits of the Long, the
     * layout Offset and Size read back.
     */
    public static long h(float first, float second) {
        return InlineClassHelperKt.packFloats(first, second);
    }

    public static void K(SemanticsModifierNode node) {
        SemanticsModifierNodeKt.invalidateSemantics(node);
    }

    /**
     * Never instantiated; every member is static.
     */
    private o67() {
    }
}
