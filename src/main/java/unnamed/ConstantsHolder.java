/*
 * Exposes one shared ProvidableLocal, built once at class load, through a static field and its
 * getter.
 */
package unnamed;

public abstract class ConstantsHolder {
    public static final ProvidableLocal instance = new ProvidableLocal(new LocalValueFactory(29));

    public static final ProvidableLocal getInstance() {
        return instance;
    }
}
