/*
 * Static constants for card layout, all set in the static initializer: a content padding, a
 * minimum size of 58 and a base size.
 */
package unnamed;

public abstract class CardDefaults {
  public static final mz4 contentPadding;
  public static final float minSize;
  public static final float baseSize;

  static {
    contentPadding = new mz4(x30.a, 8f, x30.b, 8f);
    mk2.l(16, 8f, x30.b, 8f);
    mk2.l(12, 8f, 12, 8f);
    mk2.l(12, 8f, 16, 8f);
    minSize = 58;
    baseSize = t90.a;
  }
}
