/*
 * Gives Guava's Multiset, with its element type E, a name in this package.
 */
package unnamed

typealias Multiset<E> = com.google.common.collect.Multiset<E>
