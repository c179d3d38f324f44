/*
 * A second name for Compose's MutableState<T>, with nothing added.
 */
package unnamed

typealias MutableState2<T> = androidx.compose.runtime.MutableState<T>
