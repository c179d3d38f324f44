/*
 * A callback that takes any non-null value and returns nothing.
 */
package unnamed

typealias ReadObserverCallback = (Any) -> Unit
