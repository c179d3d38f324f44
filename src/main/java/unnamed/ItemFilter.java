/*
 * Declares one predicate that reports whether a given object passes.
 */
package unnamed;

public interface ItemFilter {
    boolean apply(Object obj);
}
