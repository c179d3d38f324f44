/*
 * A short name for Compose MutableState that keeps its value type.
 */
package unnamed

typealias StateValue<T> = androidx.compose.runtime.MutableState<T>
