/*
 * Another name for Compose's MutableState<T>, with nothing added.
 */
package unnamed

typealias MutableValue<T> = androidx.compose.runtime.MutableState<T>
