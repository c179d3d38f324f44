/*
 * A Set type that adds no members beyond Set's own read-only ones.
 */
package unnamed

interface ReadOnlySet<E> : Set<E>
