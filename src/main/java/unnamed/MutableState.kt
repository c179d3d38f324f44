/*
 * Gives Compose's MutableState<T> the same simple name inside this package.
 */
package unnamed

typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
