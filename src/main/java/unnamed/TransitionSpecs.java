/*
 * Gives readable names to five ContentColor values taken from static fields of dr7; nothing is
 * built here.
 */
package unnamed;

public abstract class TransitionSpecs {
    public static final ContentColor fadeInSpec = dr7.c;
    public static final ContentColor fadeOutSpec = dr7.f;
    public static final ContentColor slideInSpec = dr7.e;
    public static final ContentColor slideOutSpec = dr7.d;
    public static final ContentColor resizeSpec = dr7.b;
}
