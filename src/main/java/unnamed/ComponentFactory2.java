/*
 * Factory whose create builds a new ComponentImpl from the given host and params on each call.
 */
package unnamed;

public final class ComponentFactory2 implements ComponentFactory {
    @Override
    public final Component create(ComponentHost host, ComponentParams params) {
        return new ComponentImpl(host, params);
    }
}
