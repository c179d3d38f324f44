/*
 * Six static aliases, each read once when the class initialises. They hold the ComposeUiNode
 * constructor, four of its setters, and NodeSetters.reconcileNode as applyOnDeferredAttach. The
 * same values appear under other names in ComposeNodes and ComposeNodeFactory2.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** ComposeUiNode's constructor and setters under the names the layout code uses. */
@SuppressWarnings("rawtypes")
public final class ComposeUiNodeCompanion {
    public static final Function1 applyOnDeferredAttach = NodeSetters.reconcileNode;
    public static final Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
    public static final Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
    public static final Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
    public static final Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
    public static final Function2 setResolvedCompositionLocals = ComposeUiNode.Companion.getSetResolvedCompositionLocals();

    private ComposeUiNodeCompanion() {
    }
}
