/*
 * Twenty-seven static fields that name six functions, with several names for each: the node
 * constructor, NodeSetters.reconcileNode and ComposeUiNode's four setters, so code written against
 * any of the names links. The fields are filled in declaration order when the class is first used,
 * and the private constructor leaves the class with no instances.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class UiNodeOps {
    /**
     * CONSTRUCTOR, createNode, nodeConstructor and nodeFactory each read the companion's
     * getConstructor(), a no-argument function that yields a new node.
     */
    public static final Function0 CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    /**
     * NODE_UPDATE, SET_DEFERRED, applyKeyHash, applyUpdate, initNode, keyHashInit, keyHashUpdate
     * and resetHashAction all hold NodeSetters.reconcileNode, whatever their names suggest.
     */
    public static final Function1 NODE_UPDATE = NodeSetters.reconcileNode;
    public static final Function1 SET_DEFERRED = NodeSetters.reconcileNode;
    /**
     * SET_KEY_HASH, hashSetter, setCompositeKeyHash and setKeyHash set the composite key hash;
     * each takes the node, then the hash.
     */
    public static final Function2 SET_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /**
     * SET_LOCALS, SET_LOCAL_MAP, localsSetter, setLocalMap and setLocals all set the resolved
     * composition locals.
     */
    public static final Function2 SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCAL_MAP = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * SET_MEASURE_POLICY, measurePolicySetter and setMeasurePolicy share the measure-policy
     * setter.
     */
    public static final Function2 SET_MEASURE_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    /**
     * SET_MODIFIER, modifierSetter and setModifier share the modifier setter.
     */
    public static final Function2 SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
    public static final Function1 applyKeyHash = NodeSetters.reconcileNode;
    public static final Function1 applyUpdate = NodeSetters.reconcileNode;
    public static final Function0 createNode = ComposeUiNode.Companion.getConstructor();
    public static final Function2 hashSetter = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function1 initNode = NodeSetters.reconcileNode;
    public static final Function1 keyHashInit = NodeSetters.reconcileNode;
    public static final Function1 keyHashUpdate = NodeSetters.reconcileNode;
    public static final Function2 localsSetter = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 measurePolicySetter = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
    public static final Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function1 resetHashAction = NodeSetters.reconcileNode;
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    private UiNodeOps() {
    }
}
