/*
 * Names a read-only set of any values, nullable elements allowed.
 */
package unnamed

typealias FilteredSet = Set<Any?>
