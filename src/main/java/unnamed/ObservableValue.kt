/*
 * Another name for Compose's mutable state, the same type as ObservableState.
 */
package unnamed

typealias ObservableValue<T> = androidx.compose.runtime.MutableState<T>
