/*
 * Static aliases for the pieces a Compose layout node is emitted with: ComposeUiNode's node
 * constructor, its setters for the key hash, resolved composition locals, measure policy and
 * modifier, and NodeSetters.reconcileNode. Many fields repeat one value under another name or
 * casing. Each field is read once, when the class initialises.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class ComposeNodeFactory2 {
    /**
     * Constructor, constructor, nodeConstructor and nodeFactory all hold this getter's result; the
     * composer calls it to create the node when inserting.
     */
    public static final Function0 Constructor = ComposeUiNode.Companion.getConstructor();
    /**
     * Each setter takes the node and a value. An Updater applies it when the node is inserted and
     * again whenever the value differs from the remembered one.
     */
    public static final Function2 SetCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 SetCompositionContext = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 SetMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 SetModifier = ComposeUiNode.Companion.getSetModifier();
    /**
     * SetNodeFlags, compoundKeyHook, initBlock, keyHashHook, nodeUpdate and onInit all hold the
     * value of NodeSetters.reconcileNode.
     */
    public static final Function1 SetNodeFlags = NodeSetters.reconcileNode;
    public static final Function1 compoundKeyHook = NodeSetters.reconcileNode;
    public static final Function0 constructor = ComposeUiNode.Companion.getConstructor();
    public static final Function1 initBlock = NodeSetters.reconcileNode;
    public static final Function1 keyHashHook = NodeSetters.reconcileNode;
    public static final Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function1 nodeUpdate = NodeSetters.reconcileNode;
    public static final Function1 onInit = NodeSetters.reconcileNode;
    /**
     * setCompositeKeyHash, setCompoundKey and setKeyHash hold the same setter as
     * SetCompositeKeyHash.
     */
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setCompoundKey = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    /**
     * setLocalMap, setLocalValues and setLocals hold the resolved-locals setter, as does
     * SetCompositionLocals.
     */
    public static final Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocalValues = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    public static final Function2 setLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
    /**
     * setMeasurePolicy and SetMeasurePolicy, like setModifier and SetModifier, are one setter
     * under two casings.
     */
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();

    private ComposeNodeFactory2() {
    }
}
