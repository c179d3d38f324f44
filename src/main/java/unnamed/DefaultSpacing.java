/*
 * Exposes one shared float spacing value, set to 1 at class load.
 */
package unnamed;

public abstract class DefaultSpacing {
    public static final float defaultSpacing;

    static {
        defaultSpacing = 1;
    }
}
