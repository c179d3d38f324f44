/*
 * Defines each node-building function once from ComposeUiNode's companion, then gives it further
 * names by plain assignment, so every alias holds the same object as its source. Static fields
 * initialise in textual order, which is why each alias comes after its source. NodeFactory,
 * NodeOps, NodeOperations and NodeUpdaters read reconcileNode from here.
 */
package unnamed;

import androidx.compose.ui.node.ComposeUiNode;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters under the names the layout code uses. */
public final class NodeSetters {
    /**
     * This is the one constructor value; nodeFactory, constructor and CONSTRUCTOR below hold this
     * same reference.
     */
    public static final Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 nodeFactory = nodeConstructor;
    public static final Function0 constructor = nodeConstructor;
    public static final Function0 CONSTRUCTOR = nodeConstructor;
    /**
     * SET_MEASURE_POLICY and SET_POLICY below share this reference.
     */
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SET_MEASURE_POLICY = setMeasurePolicy;
    public static final Function2 SET_POLICY = setMeasurePolicy;
    /**
     * setLocalMap, SET_LOCALS and SET_LOCAL_MAP below all hold this same setter.
     */
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocalMap = setLocals;
    public static final Function2 SET_LOCALS = setLocals;
    public static final Function2 SET_LOCAL_MAP = setLocals;
    /**
     * setKeyHash and SET_KEY_HASH share this setter; NodeUpdater.set applies it with the hash as
     * the value.
     */
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setKeyHash = setCompositeKeyHash;
    public static final Function2 SET_KEY_HASH = setCompositeKeyHash;
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 SET_MODIFIER = setModifier;
    // The node step between the key hash and the modifier comes from another Compose version;
    // ui 1.9.4's Layout has no such step, so it leaves the node as it is.
    public static final Function1 reconcileNode = node -> Unit.INSTANCE;
    /**
     * Each of the nine names from here to onAttach holds that same lambda. Passed to
     * NodeUpdater.reconcile, it returns Unit for any node, null included.
     */
    public static final Function1 RECONCILE = reconcileNode;
    public static final Function1 keyHashCheck = reconcileNode;
    public static final Function1 SET_HASH_IF_NEEDED = reconcileNode;
    public static final Function1 updateCompositeKeyHash = reconcileNode;
    public static final Function1 keyHashUpdater = reconcileNode;
    public static final Function1 initNode = reconcileNode;
    public static final Function1 nodeHook = reconcileNode;
    public static final Function1 updateHook = reconcileNode;
    public static final Function1 onAttach = reconcileNode;

    private NodeSetters() {
    }
}
