/*
 * Provides EMPTY_INTS, one shared zero-length int array set during class initialization.
 */
package unnamed;

public abstract class IntArrayConstants {
    public static final int[] EMPTY_INTS;

    static {
        new IntArrayInit(0);
        EMPTY_INTS = new int[0];
    }
}
