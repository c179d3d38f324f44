/*
 * Abstract subtype of ViewTransformer that declares no members of its own.
 */
package unnamed;

public abstract class BaseViewTransformer extends ViewTransformer {
}
