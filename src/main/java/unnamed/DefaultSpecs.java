/*
 * Holds two composable values, each built by ComposableLambdas.x from its own new uv7(24).
 */
package unnamed;

public abstract class DefaultSpecs {

    public static final z71 primaryContent = ComposableLambdas.x(new uv7(24));

    public static final z71 secondaryContent = ComposableLambdas.x(new uv7(24));
}
