/*
 * Single shared instance of a FrameBase subclass that adds no members.
 */
package unnamed;

public final class DefaultInstance extends FrameBase {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
