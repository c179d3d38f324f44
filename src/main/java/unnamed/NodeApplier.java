/*
 * Forwards Java calls on the node being composed to NodeUpdater, with the arguments unchanged.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class NodeApplier {
    /**
     * The setter runs only when the node is inserted or when value differs from the remembered
     * one.
     */
    public static void set(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void update(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    private NodeApplier() {
    }
}
