/*
 * ScrollNodeBase subclass that adds nothing of its own and only passes target and config to the
 * superclass.
 */
package unnamed;

public final class WrappedScrollNode extends ScrollNodeBase {
    public WrappedScrollNode(ScrollTarget target, ScrollConfig config) {
        super(target, config);
    }
}
