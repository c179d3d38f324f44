/*
 * Static entry points that pass the composer and the given block or setter straight to
 * NodeUpdater.INSTANCE; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class LayoutOps {
    public static void applyCompositeKeyHash(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void applyProperty(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    private LayoutOps() {
    }
}
