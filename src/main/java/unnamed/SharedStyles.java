/*
 * Holds one shared typography ProvidableLocal, seeded with TypographyDefaults constructed from 14.
 */
package unnamed;

public abstract class SharedStyles {
    public static final ProvidableLocal typography;

    static {
        TypographyDefaults defaults = new TypographyDefaults(14);
        typography = new ProvidableLocal(defaults);
    }
}
