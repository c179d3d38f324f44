/*
 * Another name for Compose's State, the same as ReadableState.
 */
package unnamed

typealias ReadableValue<T> = androidx.compose.runtime.State<T>
