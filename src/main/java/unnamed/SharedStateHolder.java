/*
 * Holds a new cache store and a state seeded with the theme's dark default, which is read once at
 * construction.
 */
package unnamed;

public final class SharedStateHolder {
    public final h15 darkModeState;
    public final CacheStore cache;

    public SharedStateHolder() {
        float spacing = LayoutDefaults.spacing;
        boolean dark = ThemeDefaults.isDark();
        this.cache = new CacheStore();
        this.darkModeState = Lookup.stateOf(dark);
    }
}
