/*
 * Static forwards that let Java call sites reach Compose's node updater and TextUnit's sp
 * conversion with plain parameters.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.unit.TextUnitKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater's set and reconcile, and TextUnit's sp. */
@SuppressWarnings("rawtypes")
public final class jt7 {
    public static void m(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void l(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    /**
     * Both overloads return the same packed sp TextUnit as a long, so callers can hold either a
     * double or an int.
     */
    public static long c(double value) {
        return TextUnitKt.getSp(value);
    }

    public static long d(int value) {
        return TextUnitKt.getSp(value);
    }

    /**
     * The class only holds static forwards and is never instantiated.
     */
    private jt7() {
    }
}
