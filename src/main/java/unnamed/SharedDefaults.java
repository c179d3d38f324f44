/*
 * Holds a single static LocalValue built once by ComposableLambdas.createLocal during class
 * initialization.
 */
package unnamed;

public abstract class SharedDefaults {
    public static final LocalValue lazyValue = ComposableLambdas.createLocal(new DefaultValueFactory(5));
}
