/*
 * Twenty-one static fields over six functions, the node constructor, NodeSetters.reconcileNode and
 * ComposeUiNode's four setters, so that each caller's chosen name resolves to one of the six.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class UiNodeSetters {
    /**
     * CONSTRUCTOR, FACTORY, constructor and nodeFactory each read getConstructor().
     */
    public static final Function0 CONSTRUCTOR = ComposeUiNode.Companion.getConstructor();
    public static final Function0 FACTORY = ComposeUiNode.Companion.getConstructor();
    /**
     * INIT_NODE, applyDeviceChanges and keyHashUpdate all hold NodeSetters.reconcileNode, a
     * one-argument function, despite their different names.
     */
    public static final Function1 INIT_NODE = NodeSetters.reconcileNode;
    /**
     * SET_KEY, SET_KEY_HASH, setCompositeKey, setCompositeKeyHash and setKeyHash are five names
     * for the composite key hash setter, which takes the node, then the hash.
     */
    public static final Function2 SET_KEY = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SET_KEY_HASH = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /**
     * SET_LOCALS, SET_LOCAL_MAP, setLocalMap and setLocals set the resolved composition locals.
     */
    public static final Function2 SET_LOCALS = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SET_LOCAL_MAP = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * SET_MEASURE_POLICY, SET_POLICY and setMeasurePolicy hold the measure-policy setter;
     * SET_MODIFIER and setModifier hold the modifier setter.
     */
    public static final Function2 SET_MEASURE_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SET_MODIFIER = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 SET_POLICY = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function1 applyDeviceChanges = NodeSetters.reconcileNode;
    public static final Function0 constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function1 keyHashUpdate = NodeSetters.reconcileNode;
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function2 setCompositeKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    private UiNodeSetters() {
    }
}
