/*
 * A second name for Compose's mutable state holder of a T.
 */
package unnamed

typealias ObservableState<T> = androidx.compose.runtime.MutableState<T>
