/*
 * InputDispatcherEntry subclass adding no state; its int constructor argument is ignored.
 */
package unnamed;

public final class DefaultPlaceholder extends InputDispatcherEntry {
    public DefaultPlaceholder() {
    }

    public DefaultPlaceholder(int i) {
    }
}
