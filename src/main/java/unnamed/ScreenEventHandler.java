/*
 * Modifier node that visits nodes under the handler key with a NodeCallback, built with 5 on each
 * event and with 6 on detach.
 */
package unnamed;

import kotlin.Unit;

public final class ScreenEventHandler extends ModifierNode implements EventAwareNode {
    public NodeCallback handler;

    @Override
    public final void onEvent(NodeEvent focusState) {
        NodeTraversal.visit(this, TraversalKeys.handlerKey, new NodeCallback(5));
        // getClass throws NullPointerException when handler is unset, which happens after the
        // visit has already run.
        this.handler.getClass();
        Unit unit = Unit.INSTANCE;
    }

    @Override
    public final void onDetach() {
        NodeTraversal.visit(this, TraversalKeys.handlerKey, new NodeCallback(6));
    }
}
