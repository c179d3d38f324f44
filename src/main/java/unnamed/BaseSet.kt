/*
 * Names a read-only set of nullable values of any type.
 */
package unnamed

typealias BaseSet = Set<Any?>
