/*
 * Another name for Compose's MutableState<T>, with nothing added.
 */
package unnamed

typealias MutableObservableValue<T> = androidx.compose.runtime.MutableState<T>
