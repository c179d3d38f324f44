package unnamed;

/**
 * Listener that receives LayoutWrapper events through one method.
 */
public interface EventHandler extends BaseListener {
    void onEvent(LayoutWrapper event);
}
