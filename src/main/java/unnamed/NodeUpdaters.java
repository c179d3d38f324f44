/*
 * Reads the node constructor and four setters from ComposeUiNode's companion at class load, and
 * takes NodeSetters' no-op step. Every value has an upper-case name and a camel-case name, and the
 * key hash and locals setters each have three names. Each setter takes the node first and the
 * value second, which is how NodeUpdater.set passes them.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class NodeUpdaters {
    public static final Function0 CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    /**
     * Returns Unit for any node, so a reconcile given it leaves the node untouched.
     */
    public static final Function1 NODE_ACTION = NodeSetters.reconcileNode;
    public static final Function2 SET_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_MEASURE_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
    public static final Function1 initNode = NodeSetters.reconcileNode;
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    /**
     * This is the same setter as SET_KEY_HASH, fetched again from the companion instead of copied
     * from that field.
     */
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    private NodeUpdaters() {
    }
}
