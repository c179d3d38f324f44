/*
 * Static forwarders to NodeUpdater's shared instance, with no logic of their own. The five methods
 * that take a block all call reconcile, and the two that take a value and a setter call set, so
 * callers may use whichever name they like.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The node Updater under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class ComposerSetters {
    public static void apply(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void initialize(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void modulateAlpha(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    /**
     * Identical to updateIfChanged, so choosing one over the other changes nothing.
     */
    public static void set(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    public static void setNodeUpdater(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void update(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void updateIfChanged(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    /**
     * Only static methods are offered, so the class is never instantiated.
     */
    private ComposerSetters() {
    }
}
