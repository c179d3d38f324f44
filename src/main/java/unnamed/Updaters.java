/*
 * Static fields expose ComposeUiNode's constructor and four property setters as function objects,
 * read from ComposeUiNode.Companion once when this class initializes, and applyKeyHash is taken
 * from NodeSetters.reconcileNode; apply and runAction both forward to NodeUpdater.reconcile, and
 * set forwards to NodeUpdater.set.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters, and the node Updater, under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class Updaters {
    /**
     * Not a ComposeUiNode member: it holds whatever function NodeSetters.reconcileNode refers to
     * when this class loads.
     */
    public static final Function1 applyKeyHash = NodeSetters.reconcileNode;
    public static final Function0 create = ComposeUiNode.Companion.getConstructor();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    public static void apply(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    public static void runAction(Composer composer, Function1 block) {
        NodeUpdater.INSTANCE.reconcile(composer, block);
    }

    /**
     * Same forwarding as Updater.set, so setter calls behave alike through either class.
     */
    public static void set(Composer composer, Object value, Function2 setter) {
        NodeUpdater.INSTANCE.set(composer, value, setter);
    }

    private Updaters() {
    }
}
