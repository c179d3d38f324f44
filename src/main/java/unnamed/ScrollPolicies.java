/*
 * Static aliases for ScrollPolicy.PRIMARY and SECONDARY; the abstract class cannot be created
 * directly.
 */
package unnamed;

public abstract class ScrollPolicies {
    public static final ScrollPolicy primaryPolicy = ScrollPolicy.PRIMARY;
    public static final ScrollPolicy secondaryPolicy = ScrollPolicy.SECONDARY;
}
