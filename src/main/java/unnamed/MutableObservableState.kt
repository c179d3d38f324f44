/*
 * Another name for Compose's MutableState<T>, whose reads and writes the snapshot system tracks.
 */
package unnamed

typealias MutableObservableState<T> = androidx.compose.runtime.MutableState<T>
