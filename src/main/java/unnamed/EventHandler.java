/*
 * Bridges global positioning to a single event callback: each onGloballyPositioned call passes its
 * coordinates unchanged to onEvent.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.node.GlobalPositionAwareModifierNode;

public interface EventHandler extends BaseListener, GlobalPositionAwareModifierNode {
    void onEvent(LayoutCoordinates event);

    @Override
    default void onGloballyPositioned(LayoutCoordinates coordinates) {
        onEvent(coordinates);
    }
}
