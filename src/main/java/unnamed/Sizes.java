/*
 * Static aliases mapping small, medium and large onto TextWeight values.
 */
package unnamed;

public abstract class Sizes {
    public static final TextWeight small = TextWeight.Bold;
    public static final TextWeight medium = TextWeight.Medium2;
    public static final TextWeight large = TextWeight.Default;
}
